package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.StringCallback;
import com.Brirovo.DaMiYinApp.util.AesEncryptionUtil;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 图片等文件上传到文件存储（地址、空间、目录由登录接口下发，见{@link #initConfig()}），
 * 上传成功返回文件的访问地址和存储名称
 */
public class OssFileUtil {

    public interface OssUploadListener {
        /**
         * @param url        文件访问地址
         * @param objectName 文件存储名称
         */
        void onUploadSuccess(String url, String objectName);

        void onUploadFailed(String message);
    }

    private static class SingletonHolder {
        private static OssFileUtil instance = new OssFileUtil();
    }

    public static OssFileUtil getInstance() {
        return SingletonHolder.instance;
    }

    private String mEndPoint;
    private String mBucketName;
    private String mFileDir;
    /**
     * 进行中的上传数，只在主线程修改
     */
    private int mRunningTaskCount;

    private OssFileUtil() {
        initConfig();
    }

    /**
     * 读取登录时保存的存储配置
     */
    public void initConfig() {
        ConfigSharedPref config = ConfigSharedPref.getInstance();
        mEndPoint = config.getOssEndPoint();
        mBucketName = config.getOssBucketName();
        mFileDir = config.getOssFileName();
    }

    /**
     * 是否有文件正在上传
     */
    public boolean hasRunningTask() {
        return mRunningTaskCount > 0;
    }

    /**
     * 上传文件，结果在主线程回调
     */
    public void uploadFile(String filePath, final OssUploadListener listener) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            listener.onUploadFailed("文件不存在");
            return;
        }
        if (TextUtils.isEmpty(mEndPoint)) {
            listener.onUploadFailed("上传服务未配置，请重新登录");
            return;
        }
        final String objectName = createObjectName(file.getName());
        Map<String, Object> param = new HashMap<>();
        param.put("act", "put_object");
        param.put("bucket", mBucketName);
        param.put("object", objectName);
        Map<String, Object> params = new HashMap<>();
        params.put("param", AesEncryptionUtil.encrypt(GsonUtils.createGsonString(param), ConstValue.KEY, ConstValue.IV));
        params.put("file", file);

        mRunningTaskCount++;
        OkGo.<String>post(mEndPoint).tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String url = null;
                String message = "上传失败";
                try {
                    JSONObject json = new JSONObject(response.body());
                    message = json.optString("message", message);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("error") == 1 && data != null) {
                        url = data.optString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    listener.onUploadFailed(message);
                } else {
                    listener.onUploadSuccess(url, objectName);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                listener.onUploadFailed("上传失败，请检查网络");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRunningTaskCount--;
            }
        });
    }

    /**
     * 存储名称：目录/日期/随机名.扩展名
     */
    private String createObjectName(String localName) {
        int dot = localName.lastIndexOf('.');
        String suffix = dot >= 0 ? localName.substring(dot) : "";
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String name = date + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
        return TextUtils.isEmpty(mFileDir) ? name : mFileDir + "/" + name;
    }
}
