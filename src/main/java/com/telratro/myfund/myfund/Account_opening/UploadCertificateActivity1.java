/*
 * Collects the front and back photos of an identity card plus its validity date for account
 * opening. It then checks the card number against the server and either uploads the photos or
 * hands the data on to the binding screen. Image choice runs myDialog, then openCamera or
 * openAlbum, then onActivityResult, which stores the paths in filePath_front/filePath_back and
 * flips frontFlag/backFlag from "1" to "2". Submission runs sendResultIdCardMatches,
 * sendCustnoIdCardMatches and returnActivityResult; for type "0" it continues through save,
 * queryAllInfo and saveAddress before finishing with a result. Every network step is an OkHttp
 * callback whose UI work is posted back with runOnUiThread.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.AddressSubUtils;
import com.telratro.myfund.tool.Base64Utils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.tool.Validator;
import com.telratro.myfund.utils.DeleteFileUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.UploadUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class UploadCertificateActivity1 extends BaseActivity {
    /**
     * The image views show the chosen front (info_rxy) and back (info_ghm) pictures. The edit
     * texts hold the holder's details, and yxqx2 holds the validity date, which every submit path
     * requires to be non-empty.
     */
    private ImageView info_rxy, info_ghm,zm_dh,fm_dh;
    private EditText name, sex, idcard, address,yxqx1;
    /**
     * Progress markers for the two photos: "1" means no picture has been displayed for that side
     * yet and "2" means one has. Both the sure button and onActivityResult go on only when neither
     * flag contains "1".
     */
    private String frontFlag ="1";
    private String backFlag="1";
    /**
     * type is replaced in initViews by the launching intent's extra and chooses between saving
     * here ("0") and forwarding to NewBindingAccountActivity. vailddate is returned unchanged in
     * the result intent built by queryAllInfo and saveAddress.
     */
    private String Idcard="",type="0",vailddate,address1;
    /**
     * filePath_front and filePath_back are the files that save Base64-encodes, or that
     * returnActivityResult forwards as zmpath and bmpath. openCamera sets them before the camera
     * returns; album results set them only after uri2File resolves a path.
     */
    String IdNumber,filePath_front,filePath_back;
    private LinearLayout info_zm, info_fm;
    /**
     * A single camera output file shared by both sides. Each openCamera call replaces it, so both
     * camera result cases decode whichever capture was started last.
     */
    File  cameraFile;
    /**
     * Request codes pair each image source with a side: 110 and 112 are the front, 111 and 113 are
     * the back, and onActivityResult switches on them.
     */
    private final int REQUEST_CODE_GET_IMAGE_ALBUM = 110;//相册
    private final int REQUEST_CODE_GET_IMAGE_ALBUM1 = 111;//相册
    private static final int REQUEST_CODE_CAMERA = 102;//拍照
    private final int REQUEST_CODE_GET_IMAGE_CAMERA = 112;
    private final int REQUEST_CODE_GET_IMAGE_CAMERA1 = 113;
    private TextView sure,userName,yxqx;
    EditText yxqx2;
    /**
     * Loads the layout, keeps the incoming validity date for the final result, and requests camera
     * and storage permissions. The permissions array is an instance field initializer, so it is
     * already filled when this runs even though it is declared further down.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_upload_certificate1);
        vailddate =getIntent().getStringExtra("vailddate");
        //判断应用是否有权限
        PermissionsUtils.getInstance().chekPermissions(this,permissions,permissionsResult);
    }

    /**
     * Fills name, sex and ID number from the app-wide user state. Sex keeps its layout value when
     * the gender helper returns text containing neither "1" nor "2".
     */
    private void init() {
        Idcard = App.getContext().getIdCard();
        name.setText(App.getContext().getUserName());
        if (IdCard.getGenderByIdCard(Idcard).contains("1")) {
            sex.setText("男");
        } else if (IdCard.getGenderByIdCard(Idcard).contains("2")) {
            sex.setText("女");
        }
        idcard.setText(Idcard);
    }
    /**
     * Binds the views and click listeners, then fills the holder's details only when a deposit
     * account name is known.
     */
    @Override
    protected void initViews() {
        userName = findViewById(R.id.userName);
        info_rxy = findViewById(R.id.info_rxy);
        yxqx2 = findViewById(R.id.yxqx2);
        yxqx1 = findViewById(R.id.yxqx1);
        info_ghm = findViewById(R.id.info_ghm);
        zm_dh = findViewById(R.id.zm_dh);
        fm_dh = findViewById(R.id.fm_dh);
        name = findViewById(R.id.name);
        sex = findViewById(R.id.sex);
        idcard = findViewById(R.id.idcard);
        address = findViewById(R.id.address);
        info_zm = findViewById(R.id.info_zm);
        info_fm = findViewById(R.id.info_fm);
        yxqx = findViewById(R.id.yxqx);
        sure = findViewById(R.id.sure);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.info_rxy);
        findViewAddListener(R.id.info_ghm);
        findViewAddListener(R.id.yszc);
        findViewAddListener(R.id.sure);
        if(App.getContext().getDepositacctName()!=null){
            // Masks the account name by replacing every occurrence of its first character with an
            // asterisk, so a name "ABA" shows as "*B*".
            userName.setText(App.getContext().getDepositacctName().replace(App.getContext().getDepositacctName().substring(0,1),"*"));
            init();
        }else {
            userName.setText("");
        }
        sure.setEnabled(true);
        // The extra may be absent, which leaves type null; returnActivityResult then does nothing.
        // Only "0" locks the name, ID and sex fields against editing.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("0")) {
            name.setEnabled(false);
            idcard.setEnabled(false);
            sex.setEnabled(false);
        }
    }

    /**
     * Routes taps: the privacy link opens a web page, finish and back ask for confirmation, the
     * two image areas open the source picker, and sure starts the checks.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.yszc:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("Url","https://trade.broker.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
                break;
            case R.id.finish:
                dialog();
                break;
            case R.id.info_rxy:
                // "1" selects the front side; any other id, here "2", selects the back.
                myDialog("1");
                break;
            case R.id.info_ghm:
                myDialog("2");
                break;
            case R.id.sure:
                // Validation order: the validity date first, then both photos, and only then the
                // server check with the trimmed ID number from the form.
                if (!yxqx2.getText().toString().equals("")) {
                    if (frontFlag.contains("1")||backFlag.contains("1")){
                        ifSure("请分别上传身份证正反面照片");
                    }else {
                        if (!yxqx2.getText().toString().equals("")){
                            try {
                                sendResultIdCardMatches(idcard.getText().toString().trim(),"");
                            }catch (Exception e){

                            }

                        }
                    }
                }else {
                    showToast("填写有效期限");
                }
                break;
        }
    }
    /**
     * Permission callback. Once permission is granted, the pics directory, where openCamera stores
     * its captures, is deleted. Both outcomes clear the first-run flag through setFirst2(false).
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Log.d("权限通过：","yes");
            //此方法是在权限通过后的操作
            App.getContext().setFirst2(false);
            DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath()+"/myfund/pics");

        }

        @Override
        public void forbitPermissons() {
            App.getContext().setFirst2(false);

        }
    };
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Uploads both photos for the logged-in ID number. If the ID, either file path or the validity
     * date is missing, it shows a toast and returns before any progress dialog appears.
     */
    private void save() throws Exception{
        if (App.getContext().getIdCard()==null||App.getContext().getIdCard().trim().equals("")||filePath_front==null||filePath_front.equals("")||
                filePath_back==null||filePath_back.equals("")||yxqx2==null||yxqx2.getText().toString().equals("")){
            showToast("请填写其他数据");
            return;
        }
        // The progress dialog opened here stays up through queryAllInfo and saveAddress, and is
        // dismissed by whichever step ends the chain.
        showProgressDialog("正在上传");
        // Building the request Base64-encodes both image files, which means reading them from
        // storage, so the work runs off the UI thread.
        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("identify", App.getContext().getIdCard());
                    object.put("front", Base64Utils.imageToBase64(filePath_front));
                    object.put("back", Base64Utils.imageToBase64(filePath_back));
                    object.put("valid", yxqx2.getText().toString());
                    Log.d("wdnmd",yxqx2.getText().toString());
                    OkHttp3Util.postJson(Url.saveIdPic, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            UploadCertificateActivity1.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reports the network error through SimpleUtil, then closes
                                    // the dialog and shows the failure text centred.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onFailure");
                                    disMissDialog();
                                    showToastCenter("上传失败：" + e.toString());
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // string() blocks, so the body is read on the OkHttp callback thread
                            // and only the resulting text is handed to the UI thread.
                            final String json = response.body().string();
                            UploadCertificateActivity1.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==保存身份证图片成功返回==：", json);
                                            // xmlReturn turns the raw reply into the text that
                                            // fastjson parses; the success flag and the message
                                            // then decide the next step.
                                            String  body = XMLUtils.xmlReturn(json, UploadCertificateActivity1.this,"2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(body);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                // Only a message of "成功" starts a background
                                                // feedback post. The post carries the customer
                                                // number, name and ID number and notes that the
                                                // photos were uploaded by hand, so staff can check
                                                // them. Any other message is reported as an error
                                                // instead, and queryAllInfo runs in both cases.
                                                if (jsonObject.getString("message").equals("成功")) {
                                                    new Thread(()->{
                                                        try {
                                                            UploadUtil.getInstance().uploadgg1(UploadCertificateActivity1.this,Url.POSTFEEDBACK,"系统提示信息：客户号为"+ App.getContext().getCustno()+
                                                                    ",姓名为"+ App.getContext().getUserName()+",身份证为"+App.getContext().getIdCard()+"的用户，使用百度识别上传身份证有问题，使用了手动上传方式。请相关人员核查下身份证图片是否符合要求。"," 此信息为系统信息，请勿回访，请勿回访！",new Callback() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {
                                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","UploadUtil.onFailure");
                                                                }

                                                                @Override
                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                    response.body().string();
                                                                }
                                                            });
                                                        } catch (IOException e) {
                                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","UploadUtil.error");
                                                        }
                                                    }).start();
                                                }else{
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(new Exception("UploadUtil.getInstance().uploadgg1.error"),getClass().toString(),"save","onResponse.success");
                                                }
                                                // Continues the chain without dismissing the
                                                // progress dialog; a later step closes it.
                                                queryAllInfo();
                                            } else {
                                                // A false success flag ends the chain: the server
                                                // message is shown and the dialog closed.
                                                SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(body),getClass().toString(),"save","onResponse.success");
                                                showToastCenter(jsonObject.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "save", "onResponse");
                                        }
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });

                } catch (
                        Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "save", "error");
                }
            }
        }.start();
    }
    /**
     * Fetches the customer's full record by customer number, to decide whether an address must
     * still be saved before the screen returns its result.
     */
    final void queryAllInfo() {
        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onFailure");
                            UploadCertificateActivity1.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            UploadCertificateActivity1.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            String  body = XMLUtils.xmlReturn(json, UploadCertificateActivity1.this,"2");
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(body);
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                data.getJSONObject("accountInfo");
                                                data.getJSONObject("accountControl");
                                                data.getJSONObject("accountTax");
                                                data.getJSONObject("accountBenefit");
                                                // An address is saved only when the server has none
                                                // and the form field is non-empty. Otherwise the
                                                // screen finishes with result code 1, returning the
                                                // incoming vailddate rather than the edited yxqx2
                                                // value.
                                                if (accountAddress == null&&!address.getText().toString().equals("")) {
                                                    saveAddress(AddressSubUtils.addressResolution(address.getText().toString()));
                                                } else {
                                                        disMissDialog();
                                                        showToastCenter("上传成功");
                                                        Intent intent = new Intent(UploadCertificateActivity1.this, IdentityInformationActivity.class);
                                                        intent.putExtra("vailddate",vailddate);
                                                        setResult(1, intent);
                                                        finish();
                                                }
                                            } else {
                                                // An unsuccessful reply closes the dialog, reports
                                                // the body and shows the server's message; the
                                                // screen stays open so the user can retry.
                                                disMissDialog();
                                                SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(body),getClass().toString(),"queryAllInfo","onResponse.object");
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onResponse");
                                        }


                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","error");
                }
            }
        }.start();
    }
    /**
     * Posts the address split by AddressSubUtils. The county entry goes to area, and town and
     * village are joined into the street address.
     */
    private void saveAddress(Map<String, String> map) {
        new Thread() {
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("province", map.get("province"));
                    object.put("city", map.get("city"));
                    object.put("area", map.get("county"));
                    // Example: town "X镇" and village "Y村" are sent as the single address "X镇Y村".
                    object.put("address", map.get("town")+map.get("village"));
                    OkHttp3Util.postJson(Url.saveAddress, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","onFailure");
                            runOnUiThread(()->{
                                disMissDialog();
                                showToastCenter(e.toString());
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(() -> {
                                if (response.isSuccessful()) {
                                    try {
                                        Log.e("==完善信息1成功返回==：", json);
                                        String  body = XMLUtils.xmlReturn(json, UploadCertificateActivity1.this,"2");
                                        com.alibaba.fastjson.JSONObject reply = com.alibaba.fastjson.JSONObject.parseObject(body);
                                        if (reply.getBoolean("success")) {
                                            reply.getJSONObject("data");
                                            showToastCenter("上传成功");
                                            Intent intent =new Intent(UploadCertificateActivity1.this, IdentityInformationActivity.class);
                                            intent.putExtra("vailddate",vailddate);
                                            address1 = address.getText().toString();
                                            // The result carries the form's address text as
                                            // address1 next to the vailddate from the launching
                                            // intent.
                                            intent.putExtra("address1",address1);
                                            setResult(1,intent);
                                            finish();
                                        }else{
                                            SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(body),getClass().toString(),"saveAddress","onResponse.object");
                                            showToastCenter(reply.getString("message"));
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","onResponse");
                                    }

                                }
                                // Runs after every response that reaches this callback, successful
                                // or not, so the dialog opened by save is closed here.
                                disMissDialog();
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"saveAddress","error");
                }
            }
        }.start();
    }

    /**
     * Shows a centred dialog as wide as the default display, with the given message and a cancel
     * button that only dismisses it.
     */
    private void ifSure(String info) {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.update, null);
        TextView infos = inflate.findViewById(R.id.infos);
        TextView cancel = inflate.findViewById(R.id.cancel);
        infos.setText(info);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        lp.width = d.getWidth();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * The back key is consumed and routed to the same confirmation as the finish button, so back
     * never closes the screen without the user confirming.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirmation dialog: confirm finishes the activity, cancel only dismisses the dialog.
     */
    private void dialog() {
        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认放弃本次编辑吗？");
        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
    /**
     * Launches the gallery picker. Id "1" returns under the front code 110; any other id returns
     * under the back code 111.
     */
    private void openAlbum(String id) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (id.equals("1")) {
            startActivityForResult(intent, REQUEST_CODE_GET_IMAGE_ALBUM);
        }else {
            startActivityForResult(intent, REQUEST_CODE_GET_IMAGE_ALBUM1);
        }
    }

    //打开相机
    private void openCamera(String id) {
        // Names the capture after the current time in milliseconds, so successive photos do not
        // overwrite each other in the pics folder, which the permission callback deletes.
        String photoName = System.currentTimeMillis() + ".jpg";
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/myfund/pics";
        Log.e(TAG, "openCamera: "+filepath );
        File folder = new File(filepath );
        if (!folder.exists()) {
            folder.mkdirs();
        }
        cameraFile = new File(filepath, photoName);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this file URI instead of returning it in the
        // result data, and onActivityResult decodes it from cameraFile.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // The path is recorded before the capture, so a cancelled camera still leaves filePath
        // set. The flag changes only once the file decodes.
        if (id.equals("1")) {
            filePath_front=cameraFile.getPath();
            startActivityForResult(cameraIntent, REQUEST_CODE_GET_IMAGE_CAMERA);
        }else {
            filePath_back=cameraFile.getPath();
            startActivityForResult(cameraIntent, REQUEST_CODE_GET_IMAGE_CAMERA1);
        }
    }
    /**
     * Lets the user choose the image source for one side. Item 0 ("拍照") opens the camera and item
     * 1 ("相册") opens the album, with id passed through unchanged.
     */
    private void myDialog(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadCertificateActivity1.this, R.style.MyDialogTheme).setTitle("图片来源");

        builder.setNegativeButton("取消", null);

        final String[] cities = {"拍照", "相册"};

        builder.setItems(cities, new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {


                switch (which) {
                    case 1:
                        openAlbum(id);
                        break;
                    case 0:
                        openCamera(id);
                        break;


                }
            }
        });

        builder.create().show();

    }
    /**
     * Results are applied whatever resultCode is. Album cases need non-null data and a resolvable
     * path; camera cases need a decodable output file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GET_IMAGE_ALBUM:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    File file = uri2File(selectedImage);
                    if (file != null) {
                        String selectedImagePath = file.getAbsolutePath();
                        filePath_front = selectedImagePath;
                        // The picked file is decoded at full size for the preview, and the side
                        // counts as provided once a path was found.
                        Bitmap bm = BitmapFactory.decodeFile(selectedImagePath);
                        info_rxy.setImageBitmap(bm);
                        frontFlag = "2";
                    }

                }
                break;
            case REQUEST_CODE_GET_IMAGE_ALBUM1:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    File file = uri2File(selectedImage);
                    if (file != null) {
                        String selectedImagePath = file.getAbsolutePath();
                        filePath_back = selectedImagePath;
                        Bitmap bm = BitmapFactory.decodeFile(selectedImagePath);
                        info_ghm.setImageBitmap(bm);
                        backFlag = "2";
                    }

                }
                break;
            case REQUEST_CODE_GET_IMAGE_CAMERA:
                if (cameraFile != null) {
                    // decodeFile returns null when the capture was cancelled and the file was
                    // never written, so the flag stays "1" in that case.
                    Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                    if (bitmap != null) {
                        info_rxy.setImageBitmap(bitmap);
                        frontFlag = "2";
                    }
                }
                break;
            case REQUEST_CODE_GET_IMAGE_CAMERA1:
                if (cameraFile != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                    if (bitmap != null) {
                        info_ghm.setImageBitmap(bitmap);
                        backFlag = "2";
                    }
                }
                break;
            default:
                break;
        }
        // Once both sides are shown and a validity date exists, any activity result starts the ID
        // check with the logged-in ID number at once, without waiting for the sure button.
        if (!frontFlag.contains("1") && !backFlag.contains("1") && !yxqx2.getText().toString().equals("")) {
            sendResultIdCardMatches(App.getContext().getIdCard(),"1");
        }
    }

    /**
     * Resolves a content URI to a file path through the media DATA column. It returns null when
     * there is no cursor, no such column, no first row or a null path.
     */
    private File uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            return null;
        }
        //获取列标
        int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
        //获取第一行
        if (actual_image_column_index < 0 || !actualimagecursor.moveToFirst()) {
            return null;
        }
        String img_path = actualimagecursor.getString(actual_image_column_index);
        if (img_path == null) {
            return null;
        }
        return new File(img_path);
    }
    /**
     * 网络请求，进行身份证匹配
     */
    private void sendResultIdCardMatches(String idCard,String flag) {
        // Checks whether the ID number already belongs to a customer. Input that isTrimEmpty
        // reports as empty returns silently, and a number Validator rejects shows a toast.
        // Otherwise the ID is encrypted with MyDES and posted to GET_FINDUSERINFO.
        if (StringUtils.isTrimEmpty(idCard)) {
            return;
        }
        if (!Validator.isIDCard(idCard)) {
            showToast("身份证号格式错误");
            return;
        }
        try {
            // Surrounding whitespace is trimmed from the cipher text before it is placed in the
            // encryptID field.
            String encryptCode = MyDES.encrypt(idCard, "CHANGEME").trim();
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("encryptID",encryptCode);
            OkHttp3Util.postJson(Url.GET_FINDUSERINFO, jsonObjectRequest, new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String decryptCode = response.body().string();
                    runOnUiThread(()->{
                        // A non-successful HTTP status ends the flow here with no message.
                        if (response.isSuccessful()) {
                            try {
                                String body = XMLUtils.xmlReturn(decryptCode, UploadCertificateActivity1.this,"2");
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(body);
                                if (object.getBoolean("success")){
                                    com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                    // A non-empty data object means a customer already exists, so
                                    // its custno is checked for an opened account. An empty one
                                    // means a new customer, and the flow moves to
                                    // returnActivityResult.
                                    if (data.size()>0){
                                        sendCustnoIdCardMatches(data.getString("custno"));
                                    }else {
                                        returnActivityResult();
                                    }
                                }else {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(body),getClass().toString(),"sendResultIdCardMatches","onResponse.object.success");
                                }
                            } catch (Exception e) {
                                showToast(e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendResultIdCardMatches","onResponse");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(()->{
                        showToast("访问网络失败 --> " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendResultIdCardMatches","onFailure");
                    });
                }
            });
        } catch (Exception e) {
            // Failures while encrypting or building the request surface as a toast and are
            // reported; no request is sent.
            showToast("解析异常 ---> " + e.getMessage());
            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendResultIdCardMatches","error");
        }
    }
    /**
     * 网络请求，进行客户号匹配
     * @param custno
     */
    private void sendCustnoIdCardMatches(String custno) throws Exception {
        // Queries the record for the custno from the GET_FINDUSERINFO reply. A non-empty
        // accountIdcard means the account is already opened, so the user is offered the login
        // screen instead of continuing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("custno",custno);
        OkHttp3Util.postJson(Url.queryAllInfo, jsonObject, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                runOnUiThread(()->{
                    if (response.isSuccessful()) {
                        try {
                            Log.e("==用户完善信息查询成功返回==：", json);
                            String  body = XMLUtils.xmlReturn(json, UploadCertificateActivity1.this,"2");
                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(body);
                            if (object.getBoolean("success")) {
                                com.alibaba.fastjson.JSONObject jsonObject1 = object.getJSONObject("data");
                                com.alibaba.fastjson.JSONObject accountIdcard = jsonObject1.getJSONObject("accountIdcard");
                                if (accountIdcard != null&&accountIdcard.size()>0) {
                                    final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(UploadCertificateActivity1.this, R.style.mystyle, R.layout.customdialog5);
                                    dialog.setTitle("温馨提示");
                                    dialog.setMessage("该账号已经开户,请直接登录.");
                                    dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(UploadCertificateActivity1.this, LoginActivity.class);
                                            // CLEAR_TOP with SINGLE_TOP reuses an existing
                                            // LoginActivity in the task and removes the screens
                                            // above it.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            // IdNumber is assigned only in returnActivityResult,
                                            // so it carries a value here only if that method ran
                                            // earlier.
                                            intent.putExtra("IdNumber",IdNumber);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    returnActivityResult();
                                }
                            }else{
                                SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(body),getClass().toString(),"sendCustnoIdCardMatches","onResponse.object.success");
                            }
                        } catch (Exception e) {
                            showToast(e.getMessage());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onResponse");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"sendCustnoIdCardMatches","onFailure");
                    }
                });
            }
        });
    }
    /**
     * Final branch of the check: a null or blank type does nothing, "0" saves the photos here, and
     * any other type hands the form data to NewBindingAccountActivity.
     */
    final void returnActivityResult(){
        if (type == null || type.trim().isEmpty()){
            return;
        }
        if (type.equals("0")) {
            try {
                save();
            }catch (Exception e){
                // Exceptions thrown while save builds or starts its upload only surface as a
                // toast.
                showToast(e.getMessage());
            }
        }else {
            Intent intent = new Intent(UploadCertificateActivity1.this, NewBindingAccountActivity.class);
            intent.putExtra("name",name.getText().toString());
            address1 = address.getText().toString().trim();
            IdNumber = idcard.getText().toString().trim();
            intent.putExtra("type","2");
            intent.putExtra("idcard",IdNumber);
            intent.putExtra("address",address1);
            intent.putExtra("zmpath", filePath_front);
            intent.putExtra("bmpath", filePath_back);
            intent.putExtra("vailddate", yxqx2.getText().toString());
            // The same intent is both set as this screen's result and started, and then this
            // screen finishes. The new screen receives type "2", the trimmed ID and address, both
            // photo paths as zmpath and bmpath, and the yxqx2 date.
            setResult(RESULT_OK,intent);
            startActivity(intent);
            finish();
        }
    }
}
