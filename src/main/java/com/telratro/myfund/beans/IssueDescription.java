package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 问题描述
 */
public class IssueDescription implements Serializable {
}
