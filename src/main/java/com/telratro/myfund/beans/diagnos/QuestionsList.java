package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;

/**
 * 诊断问题列表
 */
public class QuestionsList implements Serializable {
}
