/*
 * Adds no members; it is ResponseResult under a separate type name.
 */
package com.telratro.myfund.beans;

import com.telratro.myfund.api.ResponseResult;

public class IndexBannerResult extends ResponseResult {
}
