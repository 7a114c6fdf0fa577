/*
 * Lets the user attach two sets of order images, a delivery slip and a sample picture set, and
 * upload them for one order. The order data comes in through the Intent and fills two GridViews,
 * each backed by its own list and adapter. The adapters call back through FreshImgCallBack1 to
 * open the album, preview or delete an image, and onActivityResult writes the picks back into the
 * list chosen by type1. Submitting starts Mythread, which turns each entry into a File in the
 * shared map. The main-thread Handler then posts the request, and the OkhttpBack callbacks handle
 * the reply.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.UploadImgGrid1Adapter;
import com.Brirovo.DaMiYinApp.adapter.UploadImgGridAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack1;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import org.xutils.common.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own click listener, grid callback and HTTP callback, so every path ends back in this
 * instance's fields.
 */
public class UploadDocumentsActivity extends AppCompatActivity implements FreshImgCallBack1,View.OnClickListener,OkhttpBack {
    UploadDocumentsActivity context;
    private TextView tv_title,imgbtnBack;
    private Button submit_credentials;
    private final static int REQUEST_CODE_GALLERY = 100;
    private final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * Request parameters shared by initView, Mythread and onUpload; the file entries are written
     * on the worker thread and read on the main thread only after the Handler message arrives.
     */
    private final Map<String, Object> map = new HashMap<>();
    /**
     * Scratch slot reused for each image while Mythread runs; only the copy stored in map matters
     * afterwards.
     */
    private  File certificatefile;
    private  String url;                                     //地址
    private  byte[] certificatefile1=new byte[4096];

    private  String certificate;
    /**
     * Passed to both adapters as the per-grid limit; openGallery uses the same value as the
     * literal 5.
     */
    private final static int maxImgSize = 5;               //最多选几张图片
    private UploadImgGridAdapter adapter;                  //往GridView中添加图片所需的适配器
    private UploadImgGrid1Adapter adapter1;
    private  GridView gvImage,gvImage1;
    private Intent intent;
    private  String saty,orderid;                   //页面来源，订单Id
    /**
     * Which grid the last callback concerned: 1 means the delivery-slip grid, and any other value
     * means the sample grid.
     */
    private  int type1=1;  //凭证
    /**
     * A value of "1" means that image set is not editable: Mythread skips it and it does not count
     * towards uploadtype.
     */
    private  String ordercertificatestatus,ordershipmentstatus;         //用来判断是否能编辑

    private String userid;                //登录用户名
    private String usertype;
    private String redentials;            //上传的按钮名称

    /**
     * Cleared in onDestroy so that Handler messages arriving after the screen closes do nothing.
     */
    boolean isTrue=true;

    private OrderDetailedDTO.DataBean mList;
    private  String mList1;
    private ArrayList<String> imgList=new ArrayList<>();
    private ArrayList<String> imgList2=new ArrayList<>();
    private ArrayList<String> imgList1=new ArrayList<>();
    private ArrayList<String>  imgList3=new ArrayList<>();

    /**
     * 0 requires both sets, 1 only delivery slips and 2 only samples; onClick validates against it
     * and the server receives it unchanged.
     */
    private  int uploadtype;


    public Callback.Cancelable cancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_documents);
        Fresco.initialize(this);
        context=this;
        initView();
    }
    private  void initView(){

        tv_title=(TextView)findViewById(R.id.tv_title);
        submit_credentials=(Button)findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);

        // A saty of "2" means the result extra is a serialized OrderDetailedDTO.DataBean; any
        // other value means it is a JSON string parsed in initDate.
        intent=getIntent();
        orderid=intent.getStringExtra("orderid");              //传过来的订单
        saty=intent.getStringExtra("saty");                    //传过来的来源
        redentials=intent.getStringExtra("redentials");        //传过来的按钮名称

        submit_credentials.setText(redentials);
        tv_title.setText(redentials);

        //页面来源
        if("2".equals(saty)){

            initDate1();

        }else {
            initDate();

        }

       // The action key is never removed, so it stays in the map for every later upload from this
       // screen.
       if("确认收货".equals(redentials)){
           map.put("action", "add");
       }

        // Missing preferences default to empty strings, which are then sent to the server
        // unchanged.
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid","");
        certificate=sharedPreferences.getString("certificate","");
        usertype = sharedPreferences.getString("usertype","");

        imgbtnBack=(TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after initDate or initDate1, since those set the two statuses. Example:
        // certificate "0" and shipment "1" gives 1; both "0" gives 0. If no result extra arrived,
        // both statuses stay null, "1".equals fails and uploadtype becomes 0.
        if(!"1".equals(ordercertificatestatus)){
            uploadtype=1;      //送货凭证

        }
        if(!"1".equals(ordershipmentstatus)){
            uploadtype=2;    //样品图凭证
        }
        if(!"1".equals(ordercertificatestatus)&& !"1".equals(ordershipmentstatus)){
            uploadtype=0;    //都选择
        }


        gvImage = (GridView)findViewById(R.id.gvImage);
        gvImage1=(GridView)findViewById(R.id.gvImage1);

        // The adapters hold the same list objects that this class mutates, so notifyDataSetChanged
        // after each edit is enough to refresh a grid.
        adapter = new UploadImgGridAdapter(this, this.imgList, maxImgSize,ordercertificatestatus);
        adapter1 = new UploadImgGrid1Adapter(this, this.imgList2, maxImgSize,ordershipmentstatus);

        adapter.setImgShowFresh1(this);
        adapter1.setImgShowFresh1(this);

        gvImage.setAdapter(adapter);
        gvImage1.setAdapter(adapter1);


    }
    /**
     * Reads the JSON order extra; each raw server path in imgList1 and imgList3 is passed through
     * Okhttp.JudgmentURL before display.
     */
    private  void  initDate(){

        mList1=intent.getStringExtra("result");


        if (mList1!=null && mList1.toString()!=""){

            // The JSON is taken to hold a data object; its getters supply the image paths and
            // statuses.
            OrderDetailServerResult data = GsonUtils.changeGsonToBean(mList1,OrderDetailServerResult.class);
            OrderInfoBean mList = data.getData();

            //送货单部分
            List<String> ordercertificate = mList.getOrderCertificate();
            if (ordercertificate!=null && mList.getOrderCertificate().size()>0){
                // imgList1 keeps the raw server paths, while imgList gets the converted form that
                // the grid shows and Mythread later uploads.
                imgList1 = (ArrayList<String>) mList.getOrderCertificate();
                for (int i=0;i<imgList1.size();i++){
                    imgList.add(Okhttp.JudgmentURL(imgList1.get(i)));
                }
            }
            //样品图部分
            if (mList.getOrderShipment()!=null && mList.getOrderShipment().size()>0){
                imgList3 =(ArrayList<String>) mList.getOrderShipment();
                for (int i=0;i<imgList3.size();i++){
                    imgList2.add(Okhttp.JudgmentURL(imgList3.get(i)));
                }
            }
            // Statuses are set only when a result was present; otherwise they remain null and both
            // sets count as editable.
            ordercertificatestatus=mList.getOrderCertificateStatus();
            ordershipmentstatus=mList.getOrderShipmentStatus();
        }


    }



    /**
     * Does the same as initDate, but reads a serialized DataBean instead of parsing JSON.
     */
    private  void  initDate1(){

        mList=(OrderDetailedDTO.DataBean)intent.getSerializableExtra("result");

        if (mList!=null && mList.toString()!=""){
            //送货单部分
            List<String> ordercertificate = mList.getOrdercertificate();
            if (ordercertificate!=null && mList.getOrdercertificate().size()>0){
                imgList1 = (ArrayList<String>) mList.getOrdercertificate();
                for (int i=0;i<imgList1.size();i++){
                    imgList.add(Okhttp.JudgmentURL(imgList1.get(i)));
                }
            }
            //样品图部分
            if (mList.getOrdershipment()!=null && mList.getOrdershipment().size()>0){
                imgList3 =(ArrayList<String>) mList.getOrdershipment();
                for (int i=0;i<imgList3.size();i++){
                    imgList2.add(Okhttp.JudgmentURL(imgList3.get(i)));
                }
            }

             // The same status rules apply here: "1" locks that image set.
             ordercertificatestatus=mList.getOrdercertificatestatus();
             ordershipmentstatus=mList.getOrdershipmentstatus();

        }


    }




    // 上传图片更新地址
    private void onUpload() {
        // Adds the fixed fields to the map, which already holds the file entries written by
        // Mythread; which key carries the user id depends on usertype.
        url= ConstValue.SERVR_URL+"order.php";
        map.put("act", "upload_order_certificate");
        map.put("orderid",orderid);
        map.put("certificate",certificate);
        // Usertype "100" sends the id as salesmanid; every other type sends it as userid.
        if("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else {
            map.put("userid",userid);
        }
        map.put("userType",usertype);
        map.put("uploadtype",uploadtype);
        map.put("froms","Android");
        // Request code 0; the reply comes back through onSuccess or onError on this instance.
        new Okhttp().setRequestCallBack(this).OnHttps(url,this,this,map,0);
    }
    /**
     * An error value of 1 in the parsed reply is treated as success; any other value only shows
     * the server message.
     */
    private void processData(Response<String> response) {

        LogUtil.Error("Test","修改凭证"+response.body());
        CommonalityDTO commonality = GsonUtils.changeGsonToBean(response.body(),CommonalityDTO.class);
        if (commonality!=null){
            if (commonality.getError()==1){
                ToastUtil.showToast(context,commonality.getMessage());
                // Result code 200 tells the caller that the images changed.
                setResult(200);
                // A saty of "1" returns to the caller; any other source opens a fresh order
                // details screen for this orderid before finishing.
                if("1".equals(saty)){
                    finish();
                }else{

                    Intent intent1=new Intent(context, OrderDetailsActivity.class);
                    intent1.putExtra("orderid",orderid);
                    startActivity(intent1);
                    finish();                                                  //上传凭证回来 跳回到订单详情页

                }
            }else {
                ToastUtil.showToast(context,commonality.getMessage());
            }
        }else {
            // A reply body that does not parse into CommonalityDTO is passed to the shared error
            // handler.
            Okhttp.OkgoError(context,response);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Gallery picks are appended and a preview result replaces the list. type1 is set by
        // the last openGallery or previewImg call, and it picks which list receives the new paths.
        if (requestCode == REQUEST_CODE_GALLERY&& resultCode == RESULT_OK) {

            if(type1==1){
                for (int i=0;i<Album.parseResult(intent).size();i++){
                    imgList.add(Album.parseResult(intent).get(i));
                }
                adapter.notifyDataSetChanged();
            }else {
                for (int i=0;i<Album.parseResult(intent).size();i++){
                    imgList2.add(Album.parseResult(intent).get(i));
                }
                adapter1.notifyDataSetChanged();
            }

        }else if (requestCode == REQUEST_CODE_PREVIEW&& resultCode == RESULT_OK) {
            // A preview returns the full list the user kept checked, so it replaces the list
            // rather than appending to it.
            ArrayList<String> list = type1==1 ? imgList : imgList2;
            list.clear();
            list.addAll(Album.parseResult(intent));
            if(type1==1) adapter.notifyDataSetChanged(); else adapter1.notifyDataSetChanged();
        }
    }
    //查看图片
    @Override
    public void previewImg(int position,int type) {

        // Records the grid so that onActivityResult knows which list the preview result belongs
        // to.
        this.type1=type;

        // Copies the list so that the album works on its own copy; the real list changes only in
        // onActivityResult.
        ArrayList<String> oldList = new ArrayList<>();

        if(type==1){
            oldList.addAll(imgList);
        }else{
            oldList.addAll(imgList2);
        }
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)                                    // 指定Activity回调时的RequestCode。
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))     // Toolbar颜色。
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))  // StatusBar颜色。
                .checkedList(oldList)                                                 // 选中的图片集合。
                .currentPosition(position)                                            // 指定默认显示的位置。
                .checkFunction(true)                                                  // 是否有选中功能。
                .start();
    }

    /**
     * Removes one entry from the list named by type; the position comes from the adapter and must
     * be inside that list.
     */
    @Override
    public void updateGvImgShow(int position,int type) {

        this.type1=type;

        if(type==1){
            imgList.remove(position);
            adapter.notifyDataSetChanged();
        }else{
            imgList2.remove(position);
            adapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void openGallery(int type) {

        // Both branches start the same album request and differ only in the list used for the
        // remaining count.
        this.type1=type;

        if(type==1){
            Album.album(this)
                    .requestCode(REQUEST_CODE_GALLERY)                                    // 指定Activity回调时的RequestCode。
                    .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))     // Toolbar颜色。
                    .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))  // StatusBar颜色。
                    .selectCount(5-imgList.size())                                       // 最多选择的图片数量。
                    .columnCount(3)                                                       // 相册每行显示的数量。
                    .camera(true)                                                         // 是否有拍照功能。
                    .start();
        }else{
            Album.album(this)
                    .requestCode(REQUEST_CODE_GALLERY)                                    // 指定Activity回调时的RequestCode。
                    .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))     // Toolbar颜色。
                    .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))  // StatusBar颜色。
                    .selectCount(5-imgList2.size())                                       // 最多选择的图片数量。
                    .columnCount(3)                                                       // 相册每行显示的数量。
                    .camera(true)                                                         // 是否有拍照功能。
                    .start();
        }

    }



    //远程地址下载为文件
    private File returnBitmap2(String url) {
        // Returns null if the download is interrupted or fails, and the caller then stops the
        // upload.
        File fi=null;
        // Blocks until Glide finishes the download, so this must run off the main thread, as it
        // does inside Mythread.
        FutureTarget<File> future=
                Glide
                        .with(MyApplication.getApplication())
                        .load(url)
                        .downloadOnly(500,500);
        try {
            fi = future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return fi;
    }



    //设置点击监听
    @Override
    public void onClick(View view) {
         // The only handled view is the submit button.
         switch (view.getId()){
             case R.id.submit_credentials:

                // When both sets are required and both lists have entries, the upload starts;
                // otherwise a toast names the first empty set.
                if(uploadtype==0){

                    if(imgList.size()!=0){

                        if(imgList2.size()!=0){
                            // Disabling the button stops a second Mythread. It is re-enabled in
                            // onSuccess, in onError, or when the Handler gets message 1.
                            submit_credentials.setEnabled(false);
                            new Mythread().start();     //开始
                            break;                      //点击上传区分是那个页面传过了  选择上传哪个
                        }
                        ToastUtil.showToast(context,"请选择样品图图片");

                    }else{
                        ToastUtil.showToast(context,"请选择送货单图片");
                    }
                }
                 if(uploadtype==1){
                     if(imgList.size()!=0){
                         submit_credentials.setEnabled(false);
                         new Mythread().start();     //开始
                         break;                      //点击上传区分是那个页面传过了  选择上传哪个
                     }else{
                         ToastUtil.showToast(context,"请选择送货单图片");
                     }
                }
                 if(uploadtype==2){
                     if(imgList2.size()!=0){
                         submit_credentials.setEnabled(false);
                         new Mythread().start();     //开始
                         break;                      //点击上传区分是那个页面传过了  选择上传哪个
                     }else{
                         ToastUtil.showToast(context,"请选择样品图图片");
                     }

                 }

             default:
                 break;
         }
    }

    class Mythread extends Thread {
        // Copies taken on the main thread when the thread is created, so grid edits made while
        // this runs do not change the lists it reads.
        private final ArrayList<String> imgList = new ArrayList<>(UploadDocumentsActivity.this.imgList);
        private final ArrayList<String> imgList2 = new ArrayList<>(UploadDocumentsActivity.this.imgList2);

        @Override
        public void run() {
            // Drops file keys left by an earlier attempt. Without this, a shorter list would still
            // send stale ordercertificate_N or ordershipment_N entries.
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key.startsWith("ordercertificate_") || key.startsWith("ordershipment_")) {
                    it.remove();
                }
            }
            // Locked sets are skipped entirely, so their images are not re-sent.
            if(!"1".equals(ordercertificatestatus)){
                for (int i=0;i<imgList.size();i++){
                    // Empty entries are skipped, but i still counts them. Example: ["a", "", "b"]
                    // yields ordercertificate_0 and ordercertificate_2.
                    if(TextUtils.isEmpty(imgList.get(i))){ //为空
                    }else {
                        // Entries that are URLs came from the order data, so they are
                        // downloaded to a local file first. Anything else is taken as a path on
                        // the device returned by the album picker.
                        if((imgList.get(i)).indexOf(ConstValue.IMAGE3)!=-1){
                            certificatefile=returnBitmap2(imgList.get(i));
                        }else{
                            certificatefile=new File(imgList.get(i));
                        }
                        // A failed download aborts the whole run; the file keys added so far stay
                        // in the map until the next attempt removes them.
                        if (certificatefile == null) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }
                        map.put("ordercertificate_" + i, certificatefile);
                        LogUtil.Error("Test","图片地址"+i+"    "+certificatefile);
                    }
                }
            }

            if(!"1".equals(ordershipmentstatus)){
                for (int i=0;i<imgList2.size();i++){
                    if(TextUtils.isEmpty(imgList2.get(i))){ //为空

                    }else {
                        // Sample entries go through the same URL-or-path rule as the delivery
                        // slips.
                        if((imgList2.get(i)).indexOf(ConstValue.IMAGE3)!=-1){
                            certificatefile=returnBitmap2(imgList2.get(i));
                        }else{
                            certificatefile=new File(imgList2.get(i));
                        }
                        LogUtil.Error("Test","图片地址"+i+"    "+certificatefile);
                        if (certificatefile == null) {
                            mHandler.sendEmptyMessage(1);
                            return;
                        }
                        map.put("ordershipment_" + i, certificatefile);

                    }
                }
            }



            // Reaching this point means every non-empty entry in each editable set now has a File
            // in the map.
            Message msg = new Message();
            msg.what = 0;
            mHandler.sendMessage(msg);
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper.
     * Mythread sends what 0 when the files are ready and what 1 when a download failed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // onUpload runs on the main thread, after Mythread has finished writing the
                    // map.
                    if (isTrue) {
                        onUpload();                     //开始上传
                    }
                    break;
                case 1:
                    if (isTrue) {
                        submit_credentials.setEnabled(true);
                        ToastUtil.showToast(context,"图片下载失败");
                    }
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int what, Response<String> response) {
        String serverResult = response.body();
        // The button is re-enabled before the reply is processed, so a failed result can be
        // retried.
        submit_credentials.setEnabled(true);
        processData(response);
    }

    @Override
    public void onError(int what, Response<String> response) {
        submit_credentials.setEnabled(true);
        Okhttp.ParseError(context,response);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Handler from starting an upload or showing a toast after destruction.
        isTrue=false;
        // Cancels any OkGo requests tagged with this activity, so no callback reaches a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }
}
