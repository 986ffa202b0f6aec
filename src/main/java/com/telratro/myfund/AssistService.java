/*
 * Does no work of its own: onBind always returns the single LocalBinder, whose getService gives
 * the bound client this service object directly.
 */
package com.telratro.myfund;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 辅助服务：MyService 绑定它，让两个服务共用同一条前台通知后一起退出前台状态。
 */
public class AssistService extends Service {

    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
