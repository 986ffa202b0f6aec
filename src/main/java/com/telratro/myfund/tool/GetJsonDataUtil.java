/*
 * Reads a text asset into one string; the caller supplies the Context for asset access.
 */
package com.telratro.myfund.tool;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的json文件
 */
public class GetJsonDataUtil {

    /**
     * Lines are joined with no separator, so the line breaks in the file are dropped. On an
     * IOException the stack trace is printed and whatever was read so far is returned, which may
     * be "".
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
