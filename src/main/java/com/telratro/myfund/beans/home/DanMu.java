/*
 * Holds one 弹幕 item: its text and a hot flag. It is Serializable.
 */
package com.telratro.myfund.beans.home;

import java.io.Serializable;

/**
 * 弹幕
 * 
 */

public class DanMu implements Serializable{

        private String Content;

        private boolean IsHot;


        public String getContent() {
            return Content;
        }


        public void setContent(String content) {
            Content = content;
        }


        /**
         * Because the getter is named isIsHot, JavaBeans introspection sees the property as isHot.
         * The primitive field defaults to false until the setter is called.
         */
        public boolean isIsHot() {
            return IsHot;
        }


        public void setIsHot(boolean isHot) {
            IsHot = isHot;
        }
    
	
}
