/*
 * Lets the user pick a gallery picture as the new avatar. Control runs onClick, then the picker,
 * then onActivityResult, readSquare and upload. The picked uri is decoded at reduced size and cut
 * to a centred square no larger than 300 by 300. The square is shown at once as the preview, then
 * posted as Base64 JPEG text with the saved token. The progress dialog opened in upload is closed
 * in onFinish. On a "1" status the activity also stores the returned url and closes itself.
 */
package com.solrafen.solrafen.ui.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrafen.solrafen.R;
import com.solrafen.solrafen.util.PreferencesUtils;
import com.solrafen.solrafen.util.StringUtil;
import com.solrafen.solrafen.util.activity.HfhCommonActivity;
import com.solrafen.solrafen.util.http.Constant;
import com.solrafen.solrafen.util.http.Http;
import com.solrafen.solrafen.util.http.HttpCallBack;
import com.solrafen.solrafen.util.myproject.ImageViewNetwork;
import com.solrafen.solrafen.util.myproject.NetworkPhotoTask;
import com.solrafen.solrafen.util.remind.ToastUtil;
import com.solrafen.solrafen.util.system.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 修改头像: pick a photo from the gallery, crop it to a square and upload it. On success the new
 * avatar url is stored as pref "avatar", which the profile and me screens show.
 */
public class PhotoActivity extends HfhCommonActivity {

    /**
     * The request code that ties the picker result back to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    // uploaded avatars are at most this many pixels wide and high
    private static final int MAX_SIZE = 300;

    @ViewInject(R.id.iv_head_img)
    private ImageViewNetwork iv_head_img;
    @ViewInject(R.id.btn_choose_photo)
    private Button btn_choose_photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // -1: no title resource, the title text is set in initTopBarView
        super.onCreate(savedInstanceState, R.layout.self_photo_activity, -1);
    }

    @Override
    protected void initTopBarView() {
        super.initTopBarView();
        mBarView.setTitle("修改头像");
    }

    @Override
    protected void initView() {
        super.initView();
        // Clicks on the button go to this activity's onClick.
        btn_choose_photo.setOnClickListener(this);
        // the current avatar, until a new one is picked
        String avatar = PreferencesUtils.getString(this, "avatar");
        if (!StringUtil.isEmpty(avatar)) {
            NetworkPhotoTask task = NetworkPhotoTask.build();
            // Loads the current avatar as a 120 dp square.
            task.width = task.height = SystemUtil.dipTOpx(120);
            task.url = avatar;
            iv_head_img.setImageParams(task);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs first, so the base activity still receives every click.
        super.onClick(v);
        if (v.getId() == R.id.btn_choose_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing uri does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = readSquare(data.getData());
            if (bitmap == null) {
                ToastUtil.showFailMessage("无法读取图片");
                return;
            }
            // The preview changes before the upload, so it shows the new picture even if the
            // upload then fails.
            iv_head_img.setImageBitmap(bitmap);
            upload(bitmap);
        }
    }

    /**
     * Decodes the picture scaled down near MAX_SIZE and cuts its centre square; null if unreadable.
     */
    private Bitmap readSquare(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample size while the short side divided by the next sample would still
            // be at least MAX_SIZE. A 4000 × 3000 picture goes 1→2→4→8; at 16 the short side is
            // 187, so the loop stops and the picture decodes near 500 × 375. A 200 × 150 picture
            // keeps sample 1. If the first pass could not read the size, outWidth and outHeight
            // are -1, so the sample stays 1 and the failure surfaces in the second decode.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
                sample *= 2;
            }
            // The second pass decodes the pixels; the stream is opened again because the first
            // pass used it up.
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Cuts the centred square: for 500 × 375 the side is 375 and the cut starts at x 62, y
            // 0.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                    (bitmap.getHeight() - side) / 2, side, side);
            // This step only shrinks. The 375 square becomes 300 × 300, while a 150 square stays
            // 150 and is never scaled up.
            int size = Math.min(side, MAX_SIZE);
            return Bitmap.createScaledBitmap(square, size, size, true);
        } catch (Exception e) {
            // Any failure, such as a uri that cannot be opened, ends as null, and the caller then
            // shows the read-fail toast.
            return null;
        }
    }

    /**
     * Sends the JPEG as Base64 text in form field "avatar"; the reply data holds "avatar_oss".
     */
    private void upload(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        RequestParams params = new RequestParams();
        // The saved login token goes in a header.
        params.addHeader("token", PreferencesUtils.getString(this, "token"));
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form field.
        params.addBodyParameter("avatar", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        showProgressDialog();
        new Http(this).send(HttpRequest.HttpMethod.POST, new Constant().updateHeadImg(), params,
                new HttpCallBack<String>() {
                    @Override
                    public void onVisitSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject json = JSON.parseObject(responseInfo.result);
                        // Only status "1" counts as success; any other status shows the fail toast
                        // and keeps the screen open.
                        if ("1".equals(json.getString("status"))) {
                            String url = json.getJSONObject("data").getString("avatar_oss");
                            // Stored under the same "avatar" key that initView reads, so the new
                            // picture shows when the screen opens next.
                            PreferencesUtils.putString(PhotoActivity.this, "avatar", url);
                            ToastUtil.showNormalMessage("头像修改成功！");
                            finish();
                        } else {
                            ToastUtil.showFailMessage("头像上传失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog that upload opened before sending.
                        closeProgressDialog();
                    }
                });
    }
}
