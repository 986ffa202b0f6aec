/*
 * Confirms a successful bank-card binding and offers two exits: on to the ID-card upload screen,
 * or back to the main activity group.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

import java.io.UnsupportedEncodingException;

/**
 * 绑定银行卡成功页面
 */

public class BindingSucceededActivity extends BaseActivity {
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_binding_succeeded);
    }

    @Override
    protected void initViews() {

        setTitle("绑定银行卡");

        //下一步绑定身份证
        findViewAddListener(R.id.next);
        //返回首页
        findViewAddListener(R.id.go_to_home);
    }

    @Override
    protected void onViewClick(View view) {

        int id = view.getId() ;

        // Only the two ids registered in initViews reach this switch, so each case handles one
        // button.
        switch (id){
            case R.id.go_to_home:

                //返回首页
                Intent intent = new Intent(this, MyActivityGroup.class);
                // The main activity group receives the "Flag" extra as the int 0.
                intent.putExtra("Flag", 0);
                startActivity(intent);
                // Finishing after startActivity drops this screen from the back stack, so Back
                // from the home screen does not return here.
                finish();
                break;

            case R.id.next:

                //下一步绑定身份证
                startActivity(new Intent(this,UploadIDCardActivity.class));
                // This screen is finished here too, so Back from the ID-card upload step skips it.
                finish();

                break;
        }

    }
}
