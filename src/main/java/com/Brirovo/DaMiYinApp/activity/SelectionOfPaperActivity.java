/*
 * Lets the user pick a paper product and one value for each of its specifications, checks any
 * numeric custom inputs, applies the server's exclusion rules between values, and asks the server
 * for a price before handing the choice back to the caller. initView reads the product list and an
 * optional earlier selection from the launching intent. assignData marks one product and requests
 * its attributes, and processData2 seeds default choices, applies the rules and fills the grid.
 * Grid cell 0 opens a drawer listing products, and every other cell opens a drawer of values built
 * by onSlidingMenu. Select, offerflDTO and the position fields are shared state that
 * SetCustomSelection, MutualExclusion and ScavengingMutualExclusion keep in step. The offer button
 * runs Onffer, an optional conflict dialog and OnOffer, and processData1 returns the result with
 * setResult and then finishes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer2Adaper;
import com.Brirovo.DaMiYinApp.adapter.Offer6Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList1Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferList2Adaper;
import com.Brirovo.DaMiYinApp.adapter.OfferListAdaper;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.DesignationDTO;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.Offer3DTO;
import com.Brirovo.DaMiYinApp.bean.PaperList1DTO;
import com.Brirovo.DaMiYinApp.bean.PaperListDTO;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.util.GsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtil;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.PointLengthFilter;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus

public class SelectionOfPaperActivity extends BaseActivity implements View.OnClickListener, OkhttpBack, KeyboardLayout.KeyboardLayoutListener {
    private GridView gridview;
   private DrawerLayout drawerLayout;
    private Button offer_credentials;
    /**
     * Paper products received through the "printing" extra. assignData checks the entry at the
     * given position and unchecks the rest, and that entry's goodsid and goodsauto drive both
     * server requests.
     */
    private List<DesignationDTO.DataBean.ZhizhangBean> printing;
    final List<String> list=new ArrayList<>();
    private OfferListAdaper offerListAdaper;
    List<String> list3=new ArrayList<>();
    /**
     * paperList holds an earlier selection as JSON and is emptied once it has seeded the defaults.
     * body1 keeps the raw attribute response so that onJson can read per-spec limits from it. Key
     * is only passed back in the result intent.
     */
    private String status,goodsid,goodsauto,url,paperList,certificate,userid,Key,edit1,json,usertype,Param,listmap1,goodname,element_id,body1;
    final List<Objects> list2=new ArrayList<>();
    private Offer6Adaper offer4Adaper;
    private Offer2Adaper offer2Adaper;
    private TextView imgbtn_back,tv_title;
    private TextView textviewNumber;
    private List<Offer2DTO.DataBean> catnameList=new ArrayList<>();
    private List<Offer22DTO.DataBean> catnameList1=new ArrayList<>();
    private Map<String,Object> map2 = new  HashMap<String ,Object>();
    /**
     * list1 shares the declaration; listmap is rebuilt by Onffer with goods_id at index 0 and then
     * one map per checked attribute. The conflict dialog and OnOffer both read it in that layout.
     */
    private List<Map<String,Object>>  list1 = new  ArrayList< Map<String , Object>>();
    private List<Map<String,Object>>  listmap = new  ArrayList< Map<String , Object>>();
    private List<Integer> phonr = new ArrayList<Integer>();
    private Map<String,Object> map5 = new  HashMap<String ,Object>();
    /**
     * One value id per spec, stored at the spec's index in offerflDTO.getData(), or null when the
     * spec has no chosen value. The rule code reads each spec's current choice from here instead
     * of scanning the checked flags.
     */
    private List<String> Select = new ArrayList<>();
    private List<Offer22DTO.DataBean.GoodsAttrBean> offerfl=new ArrayList<>();
    /**
     * The same selection as listmap, in bean form with the goods entry first, returned to the
     * caller inside the result JSON.
     */
    private List<PaperListDTO.AllOnsBean> paperListDTO=new ArrayList<>();
    /**
     * Position1 is the spec index whose drawer is open (grid position minus one), and Position2 is
     * the attribute index last chosen in it. mSelectItem and mCumulative form the counter that
     * ScavengingMutualExclusion uses to try each attribute of a spec in turn.
     */
    private int Position1,Position2,mSelectItem=0,mCumulative=0,Position3;
    /**
     * Grid position currently highlighted by onTextColor. -1 means no cell has been highlighted
     * yet.
     */
    private int mChosenItem=-1;
    private Offer22DTO offerflDTO;
    private boolean downorder;
    /**
     * Set by SetCustomSelection when the chosen value id is one of two fixed ids. While it is
     * true, an automatic replacement in ScavengingMutualExclusion clears a spec's conflict mark
     * instead of setting it.
     */
    boolean isPromptMutualExclusion=false;
    /**
     * Drawer body: onSlidingMenu adds one row per visible value here, inside the scroll view bound
     * below.
     */
    @BindView( R.id.skid_layout)
    private LinearLayout mSkidLayout;
    @BindView( R.id.skid__content_layout)
    private ScrollView mScrollView;
    private ListView listView;
    private String goods_spec;
    /**
     * Visible only while the soft keyboard is open. onClick validates and selects the attribute
     * that owns the input field touched last.
     */
    @BindClick
    @BindView(R.id.param_save_button)
    private Button mParamSaveButton;
    //软键盘
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout mKeyboardLayout;
    /**
     * Both inflaters use this context. The first one builds the drawer rows and the second one
     * builds the input fields inside them.
     */
    protected LayoutInflater mLayoutInflater;
    protected LayoutInflater mLayoutInflater1;
    private LinearLayout ll_no_order;
    private OfferList1Adaper offerList1Adaper;
    private OfferList2Adaper offerList2Adaper;
    private LinearLayout line2;
    /**
     * The custom input field the user last lifted a finger on. The keyboard listener focuses it
     * again when the keyboard opens.
     */
    private EditText mFocusEtitText;
    /**
     * Attribute index, within spec Position1, that owns mFocusEtitText. The save button acts on
     * it, and MyTextWatcher swaps it only for the duration of a single store.
     */
    private int mCurrentInputItemPosition;
    /*触摸事件*/
    @BindView(R.id.list_view_content_iew)
    private View mListViewContentView;
    /**
     * Coordinates of the last ACTION_DOWN on the content view, compared on ACTION_UP to tell a tap
     * from a drag.
     */
    private float mClickX;
    private float mClickY;
    /**
     * The watcher created most recently. updatePosition works through it, so it must be the
     * watcher of the field that was just built.
     */
    private MyTextWatcher mTextWatcher;
    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_paramenter_seletion;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        // The intent supplies the product list, an optional earlier selection as JSON, and a key
        // that is echoed back in the result.
        Intent intent=getIntent();
        printing=(List<DesignationDTO.DataBean.ZhizhangBean>)intent.getSerializableExtra("printing");
        paperList= intent.getStringExtra("paperList");
        Key= intent.getStringExtra("Key");
        tv_title=(TextView)findViewById(R.id.tv_title);
        ll_no_order=(LinearLayout)findViewById(R.id.ll_no_order1);
        ll_no_order.setVisibility(View.GONE);
        tv_title.setText("选择纸张商品");
        imgbtn_back=(TextView) findViewById(R.id.imgbtn_back);
        imgbtn_back.setOnClickListener(this);
        gridview=(GridView)findViewById(R.id.gridview);
        listView = ( ListView ) findViewById(R.id.v4_listview);
        drawerLayout = ( DrawerLayout ) findViewById(R.id.v4_drawerlayout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); //禁止手势滑动
        drawerLayout.setScrimColor(Color.TRANSPARENT);//去背景遮盖、即背景透明
        // Only a touch whose up position matches its down position exactly closes the drawer; any
        // movement counts as a scroll. Returning false lets the views underneath still receive the
        // event.
        mListViewContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        mClickX = event.getX();
                        mClickY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: //抬起
                        if (mClickX == event.getX()
                                && mClickY == event.getY()) {
                            //手指在屏幕上点击
                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        offer_credentials=(Button) findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        line2=(LinearLayout)findViewById(R.id.line2);
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutInflater1 = LayoutInflater.from(this);
        mKeyboardLayout.setKeyboardListener(this);//软键盘
        // With an earlier selection, the product whose goodsid equals the first all_ons entry (the
        // goods entry written by Onffer) is loaded. If none matches, no request is sent and the
        // grid stays empty. If several match, each match sends its own request.
        if (!TextUtils.isEmpty(paperList)){
            PaperListDTO paperListDTO =GsonUtils.changeGsonToBean(paperList,PaperListDTO.class);
            for (int i = 0; i <printing.size() ; i++) {
                if (printing.get(i).getGoodsid().equals(paperListDTO.getAll_ons().get(0).getGoodsid())){
                    assignData(i);
                }
            }
        }else {
            //选中商品首选数据
            assignData(0);
        }
    }
    /**
     * Checks the chosen product and reads the credentials from the "config" preferences again on
     * every call. It then requests that product's attributes with request code 0, which onSuccess
     * routes to processData2. Choosing another product in the drawer calls this again and replaces
     * the grid data.
     */
    private void assignData(int position){
        for (int i = 0; i <printing.size(); i++) {
            if (i==position){
                printing.get(i).setMyChecked(true);
                goodsid=printing.get(i).getGoodsid();
                goodsauto=printing.get(i).getGoodsauto();
            }else {
                printing.get(i).setMyChecked(false);
            }
        }

        SharedPreferences preferences=getSharedPreferences("config",MODE_PRIVATE);
        certificate = preferences.getString("certificate","");
        status=preferences.getString("status","");
        userid=preferences.getString("userid","");
        usertype=preferences.getString("usertype", "");
        downorder=preferences.getBoolean("downorder", false);
        url= ConstValue.SERVR_URL +"goods.php";
        Map<String,Object> map=new HashMap<>();
        map.put("act","goods_attribute");
        map.put("userid",userid);
        map.put("certificate",certificate);
        map.put("goodsid",goodsid);
        map.put("goodsauto",goodsauto);
        // User type "100" also sends the user id as salesmanid. For any other type, userid, which
        // is already set above, is simply written again.
        if("100".equals(usertype)){
            map.put("salesmanid",userid);
        }else {
            map.put("userid",userid);
        }
        map.put("userType",usertype);
        map.put("froms","Android");
        map.put("isdemand","1");
        Okhttp okhttp=new Okhttp();
        okhttp.setRequestCallBack(this).OnHttps(url,this,this,map,0);
    }
    /**
     * Returns the live child for a visible position. Example: with first visible position 2 and
     * four children, positions 2 to 5 are live, and position 3 maps to child index 1. Any other
     * position gets a new view from the adapter, which is not attached to the grid.
     */
    public View getViewByPosition(int pos, GridView listView){
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return  listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }
    //处理规格属性列表的数据
    private void processData2(Response<String> response) {
        // The raw body is kept in body1 before parsing because onJson parses it again for each
        // spec. Error code 1 is the success case; any other code, or null data, shows the empty
        // view and hides line2.
        String body = response.body();
        body1 = body;
        offerflDTO = GsonUtils.changeGsonToBean(body, Offer22DTO.class);
        if (offerflDTO != null) {
            if (offerflDTO.getError() == 1) {
                    if (offerflDTO.getData() != null) {
                        // Select is cleared first because the defaults below append one entry per spec to it.
                        // MutualExclusion reads it right after.
                        Select.clear();
                        //根据传入的数据或首项设置默认选中
                        setLastSelectionAsDefaultOption();
                        //根据冲突的id找到主参数，将当前被选参数从数据中移除
                        MutualExclusion(0);
                        // The adapter is created only once; later loads just hand it the new DTO.
                        // The item listener below is set again on each load and reads offerflDTO
                        // when clicked, so it always sees the latest response.
                        if (offer4Adaper == null) {
                            offer4Adaper = new Offer6Adaper(SelectionOfPaperActivity.this, offerflDTO, printing);
                            gridview.setAdapter(offer4Adaper);
                        } else {
                            offer4Adaper.setLists(offerflDTO);
                            offer4Adaper.notifyDataSetChanged();
                        }
                        //点击事件监听
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //显示侧滑菜单
                                if (position==0){
                                    // Cell 0 is the product cell. The drawer shows the product
                                    // list instead of value rows, and choosing a product reloads
                                    // everything through assignData.
                                    listView.setVisibility(View.VISIBLE);
                                    mSkidLayout.setVisibility(View.GONE);
                                    mScrollView.setVisibility(View.GONE);
                                    drawerLayout.openDrawer(Gravity.RIGHT);
                                    onTextColor(position,gridview);
                                    offerList2Adaper = new OfferList2Adaper(SelectionOfPaperActivity.this, printing);
                                    listView.setAdapter(offerList2Adaper);
                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                                                drawerLayout.closeDrawer(Gravity.RIGHT);
                                            }
                                            printing.get(position).setMyChecked(true);
                                            assignData(position);
                                        }
                                    });
                                }else {
                                    // Any other cell maps to spec index position minus one,
                                    // because cell 0 is taken by the product.
                                    mScrollView.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    mSkidLayout.setVisibility(View.VISIBLE);
                                    Position1=position-1;
                                    listView.setVisibility(View.GONE);
                                    mSkidLayout.setVisibility(View.VISIBLE);
                                    onSlidingMenu(offerflDTO.getData(),Position1);
                                }
                            }
                        });
                    } else {
                        ll_no_order.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                    }
            } else {
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
            }
        } else {
            Okhttp.OkgoError(this,response);
        }
    }
    /*
     * 根据传入的数据选中规格参数，没有传入数据时选中每项的第一个参数
     * */
    private void setLastSelectionAsDefaultOption(){
        // Select gets one slot per spec, holding null until a value is chosen, so a spec without
        // attributes keeps null. Every spec's conflict mark is cleared here.
        for (int i = 0; i <offerflDTO.getData().size() ; i++) {
            offerflDTO.getData().get(i).setMutex(false);
            Select.add(null);
            if (this.offerflDTO.getData().get(i).getGoods_attr()!=null&&this.offerflDTO.getData().get(i).getGoods_attr().size() != 0) {
                for (int W = 0; W <this.offerflDTO.getData().get(i).getGoods_attr().size(); W++) {
                    //根据传入的数据来选中规格参数
                    if(!TextUtils.isEmpty(paperList)){
                        // The saved list is offset by one because all_ons index 0 is the goods
                        // entry, so spec i is compared with all_ons i+1. Example: if spec 0's
                        // saved value_id equals the id of its third attribute, that attribute is
                        // checked and Select[0] becomes its id.
                        PaperListDTO paperListDTO =GsonUtils.changeGsonToBean(paperList,PaperListDTO.class);
                        if (paperListDTO.getAll_ons().get(i+1).getValue_id().equals(offerflDTO.getData().get(i).getGoods_attr().get(W).getElevalueid())){
                            offerflDTO.getData().get(i).getGoods_attr().get(W).setMyChecked(true);
                            Select.set(i,offerflDTO.getData().get(i).getGoods_attr().get(W).getElevalueid());
                            // For a saved custom value, the display text is restored from the
                            // stored value so the grid can show it again.
                            if(offerflDTO.getData().get(i).getGoods_attr().get(W).getUser_defined()==1){
                                offerflDTO.getData().get(i).getGoods_attr().get(W).setElevaluename1(paperListDTO.getAll_ons().get(i+1).getValue());
                            }
                        }else {
                            this.offerflDTO.getData().get(i).getGoods_attr().get(W).setMyChecked(false);
                        }
                    }else {
                        // Without a saved selection, the first attribute of each spec is chosen.
                        // Every attribute also starts visible, and MutualExclusion(0) then hides
                        // the excluded ones.
                        if (W==0){
                            offerflDTO.getData().get(i).getGoods_attr().get(W).setMyChecked(true);
                            Select.set(i,offerflDTO.getData().get(i).getGoods_attr().get(W).getElevalueid());
                        }else {
                            this.offerflDTO.getData().get(i).getGoods_attr().get(W).setMyChecked(false);
                        }
                    }
                    //初始化数据
                    this.offerflDTO.getData().get(i).getGoods_attr().get(W).setItOptional(true);
                }
            }
        }
        // Clearing paperList makes a later reload, such as after picking another product, fall
        // back to first-attribute defaults.
        paperList="";
    }
    /*
     * 对所有属性初始化数据
     * */
    private void initAttrDefaultValue(List<Offer22DTO.DataBean> offerList){
        // Clears each spec's conflict mark and checks its first attribute through
        // initDefaultAttrValue.
        for (int i = 0; i < offerList.size(); i++) {
            //取消任何冲突
            offerList.get(i).setMutex(false);
            Offer22DTO.DataBean dataBean = offerList.get(i);
            initDefaultAttrValue(dataBean);
        }
    }
    /*
     * 为第一个属性初始化值
     * */
    private void initDefaultAttrValue(Offer22DTO.DataBean dataBean){
        // Appends to Select instead of writing at an index, so Select must be empty beforehand. A
        // spec without attributes adds nothing, so Select positions match spec indices only when
        // every spec has attributes.
        if(!ArrayUtil.isEmpty(dataBean.getGoods_attr())){
            for (int i = 0; i < dataBean.getGoods_attr().size(); i++) {
                if (i == 0){
                    dataBean.getGoods_attr().get(i).setMyChecked(true);
                    Select.add(dataBean.getGoods_attr().get(i).getElevalueid());
                } else {
                    dataBean.getGoods_attr().get(i).setMyChecked(false);
                }
                dataBean.getGoods_attr().get(i).setItOptional(true);
            }
        }
    }
    /*
     * 是否弹出侧滑菜单
     * */
    private void onSlidingMenu(final List<Offer22DTO.DataBean> list, int Position1){
        //隐藏软键盘
        HideIMEUtil.HideKeyboard(gridview);
        //再次点击当前规格且侧滑菜单已打开时关闭侧滑菜单
        if(Position1==this.Position1&&drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else {
            //每次点击规格之前清空，避免复用
            mSkidLayout.removeAllViews();
            // Opening a different spec rebuilds its rows from scratch; tapping the same spec while
            // its drawer is open closes the drawer instead.
            drawerLayout.openDrawer(Gravity.RIGHT);//弹出侧滑菜单
            //获取每个属性下的参数
            this.Position1 = Position1;
            //获取规格名称
            goods_spec=list.get(Position1).getGoods_spec();
            //给点击后的item颜色改变边框
            onTextColor(this.Position1+1,gridview);

            // Input limits and unit labels come from this spec's raw JSON. When onJson returns
            // null, custom rows get no input fields.
            JSONObject jsonObject = onJson(Position1);
            List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr = list.get(this.Position1).getGoods_attr();
            // Only values still marked optional get a row, because the exclusion rules hide the
            // rest. Each row's tag is its attribute index.
            for (int i = 0; i < goods_attr.size(); i++) {
                //判断是否冲突，冲突的不显示
                if (goods_attr.get(i).isItOptional()){
                    final View skidItemView = mLayoutInflater.inflate(R.layout.parameter_selection_item_view,null);
                    skidItemView.setTag(i);//相应位置记录
                    TextView parameterTextView = skidItemView.findViewById(R.id.parameter);
                    ImageView itemAbolish=skidItemView.findViewById(R.id.item_abolish);
                    LinearLayout customLayout = skidItemView.findViewById(R.id.custom_parameter_layout);
                    View conLayout = skidItemView.findViewById(R.id.constraintlayout_parameter);
                    mSkidLayout.addView(skidItemView);//将item添加进父布局

                    // The spec name is used as the label when the value has no name, or when it is
                    // the spec's only value and is custom.
                    final Offer22DTO.DataBean.GoodsAttrBean data = goods_attr.get(i);
                    //goods_parameter名称，加载参数名称
                    if(TextUtils.isEmpty(data.getElevaluename())||(goods_attr.size()==1&&data.getUser_defined()==1)){
                        parameterTextView.setText(list.get(this.Position1).getGoods_spec());
                    }else {
                        parameterTextView.setText(data.getElevaluename());
                    }
                    //给出选中状态的标识和参数名的选中颜色变化
                    itemAbolish.setImageResource(data.isMyChecked()? R.mipmap.icon_select_green:R.mipmap.icon_set_right_arrow);
                    //自定义参数未选中或未填写时不显示后缀图标
                    itemAbolish.setVisibility((!data.isMyChecked()&&data.getUser_defined()==1)||(data.getUser_defined()==1&&TextUtils.isEmpty(data.getElevaluename1())) ? View.GONE : View.VISIBLE);
                    parameterTextView.setTextColor(data.isMyChecked() ? AppParams.context.getResources().getColor(R.color.button) : AppParams.context.getResources().getColor(R.color.text_voucher));
                    // Input fields are removed before being rebuilt, so reopening a spec does not
                    // stack duplicates.
                    customLayout.removeAllViews();
                     /*
                     * 自定义输入框
                     * */
                    if (data.getUser_defined() == 1 && data.getInput() > 0){
                        // Holds the fields by input index. setEditText stores them on the
                        // attribute so that validation can clear and focus a failing field.
                        final SparseArray<EditText> array = new SparseArray<>();
                        if(jsonObject!=null){
                            // One field is built per declared input. Input j reads the keys
                            // minimum(j+1), maximum(j+1) and long(j+1), so the first field uses
                            // minimum1, maximum1 and long1.
                            for (int j = 0; j < data.getInput(); j++) {
                                View view = mLayoutInflater1.inflate(R.layout.item_validate_enter, null);
                                //根据当前便宜记录位置
                                view.setTag(j);
                                customLayout.addView(view);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                                lp.setMargins(0, 0, 0, ResourceUtil.dp2px(10));
                                final MoneyEditTextView et_validate = view.findViewById(R.id.et_validate);
                                final int finalI = i;
                                et_validate.setHeadChar("");
                                et_validate.setVisibility(View.VISIBLE);
                                et_validate.setInputType(InputType.TYPE_CLASS_NUMBER);
                                et_validate.setFilters(new InputFilter[]{new PointLengthFilter()});
                                array.put(j,et_validate);
                                final TextView textUnit = view.findViewById(R.id.text);
                                // Lifting a finger records this field and its attribute index,
                                // which the save button and the keyboard listener use. Returning
                                // false keeps normal focus and cursor handling.
                                et_validate.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        getCurrentFocus();
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            mFocusEtitText = et_validate;
                                            mCurrentInputItemPosition = finalI;
                                        }
                                        return false;
                                    }
                                });
                                // The watcher is attached before the stored text is restored, so
                                // the setText below passes the same value back through
                                // onValueChange. updatePosition has to follow this assignment
                                // because it works through mTextWatcher.
                                mTextWatcher = new MyTextWatcher(et_validate);
                                et_validate.addTextChangedListener(mTextWatcher);
                                updatePosition(j);
                                mTextWatcher.updateItemPosition(finalI);
                                textUnit.setVisibility(View.VISIBLE);
                                // Restores text entered earlier, keyed by input index, and puts
                                // the cursor at its end.
                                String strContent = data.getInputContent() == null ||TextUtils.isEmpty(data.getInputContent().get(j)) ? "" : data.getInputContent().get(j);
                                et_validate.setText(strContent);
                                et_validate.setSelection(strContent.length());
                                String minimum = jsonObject.optString("minimum"+(j+1));
                                String maximum = jsonObject.optString("maximum"+(j+1));
                                textUnit.setText(jsonObject.optString("long"+(j+1)));
                                et_validate.setHeadCharColor(Color.parseColor("#333333"));
                                // With no maximum, the lower-bound hint is used; with both bounds,
                                // the range hint is used. With only a maximum, no hint is set.
                                if (TextUtils.isEmpty(maximum)){
                                    et_validate.setHint(String.format(AppParams.context.getString(R.string.lease_enter_not_less_than), minimum));
                                }else if (!TextUtils.isEmpty(minimum)){
                                    et_validate.setHint(String.format(AppParams.context.getString(R.string.please_enter_a_value_of), minimum,maximum));
                                }
                            }
                            data.setEditText(array);
                        }
                    }
                    final int finalI = i;
                    // A custom value is selected only after its inputs pass
                    // doesItReachTheRequirement; a plain value is selected straight away.
                    conLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Position2 = finalI;
                            if (data.getUser_defined() == 1){
                                if (doesItReachTheRequirement(data.getInputContent(),Position2)){
                                    SetCustomSelection(SelectionOfPaperActivity.this.Position1,finalI);
                                }
                            }else {
                                SetCustomSelection(SelectionOfPaperActivity.this.Position1,finalI);
                            }
                        }
                    });
                }
            }
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The save button acts on the attribute whose field was touched last in the open spec,
        // validating it before selecting it.
        if (v == mParamSaveButton) {
            int itemPosition = mCurrentInputItemPosition;
            if(doesItReachTheRequirement(offerflDTO.getData().get(Position1).
                    getGoods_attr().get(itemPosition).getInputContent(),itemPosition)){
                SetCustomSelection(Position1,itemPosition);
            }
        } else if(v.getId()==R.id.offer_credentials){
            if (CustomizeOnDemandActivity.checkHasOrderPersmission(this)){
                if(Onffer()){
                    if (DetermineTheMutex()){
                        // Builds HTML with one line per spec, showing specs with a conflict mark
                        // in red, and counts those for the title. listmap index i+1 is used
                        // because index 0 holds the goods entry, which assumes exactly one checked
                        // value per spec.
                        StringBuilder name = new StringBuilder("");
                        int j=0;
                        for (int i = 0; i <offerflDTO.getData().size() ; i++) {
                            if (offerflDTO.getData().get(i).isMutex()){
                                j++;
                                name.append("<font color=\"#ff0000\"  >"+listmap.get(i+1).get("option")+listmap.get(i+1).get("value")+"</font>");
                            }else {
                                name.append(""+listmap.get(i+1).get("option")+listmap.get(i+1).get("value"));
                            }
                            if (i<offerflDTO.getData().size()-1){
                                name.append("<br/>");
                            }
                        }
                        Spanned span = Html.fromHtml(name.toString());
                        // Only the positive button continues to the price request; the negative
                        // button is given no listener.
                        new CommonDialog.Builder(getSupportFragmentManager())
                                .setTitle(j+"个参数有冲突，请确认")
                                .setMessage(span)
                                .setNegativeButton("再看看", null)
                                .setPositiveButton("立即报价", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        OnOffer();
                                    }
                                })
                                .show();
                    }else {
                        OnOffer();
                    }
                }
            }
        }
    }
    /*
    * 判断是否存在互斥
    * */
    private boolean DetermineTheMutex(){
        boolean isPromptMutualExclusion =false;
        // This local variable shadows the field of the same name, so the field set by
        // SetCustomSelection is left unchanged. The loop returns true as soon as any spec carries
        // a conflict mark.
        for (int i = 0; i <offerflDTO.getData().size() ; i++) {
            if (offerflDTO.getData().get(i).isMutex()){
                isPromptMutualExclusion =true;
                break;
            }
        }
        return isPromptMutualExclusion;
    }
    private boolean Onffer(){
        paperListDTO.clear();
        // First pass: each spec's grid cell (position i+1) must show text, otherwise a toast names
        // the spec and nothing is built. This is the only path that returns false.
        for (int i = 0; i <offerflDTO.getData().size() ; i++) {
            View view1 = getViewByPosition(i+1,gridview);
            textviewNumber = view1.findViewById(R.id.goods_attr);
            if(TextUtils.isEmpty(textviewNumber.getText())){
                ToastUtil.showToast(SelectionOfPaperActivity.this,"请选择"+offerflDTO.getData().get(i).getGoods_spec());
                return false;
            }
        }
        // listmap and the bean list are rebuilt from scratch on every call, and entry 0 of each is
        // the goods.
        listmap.clear();
        Map<String,Object> map5 = new HashMap<String,Object>();
        map5.put("goods_id",goodsid);
        listmap.add(0,map5);

        PaperListDTO.AllOnsBean paperListDTO1=new PaperListDTO.AllOnsBean();
        paperListDTO1.setGoodsid(goodsid);
        paperListDTO.add(paperListDTO1);
        for (int i = 0; i < offerflDTO.getData().size(); i++) {
            for (int j = 0; j <offerflDTO.getData().get(i).getGoods_attr().size() ; j++) {
                if (offerflDTO.getData().get(i).getGoods_attr().get(j).isMyChecked()){
                    // This local variable shadows the field, which is why the add below goes
                    // through this.paperListDTO.
                    PaperListDTO.AllOnsBean paperListDTO=new PaperListDTO.AllOnsBean();
                    Map<String,Object> map6 = new HashMap<String,Object>();
                    map6.put("element_id",offerflDTO.getData().get(i).getElement_id());
                    map6.put("option",offerflDTO.getData().get(i).getGoods_spec());
                    map6.put("value_id",offerflDTO.getData().get(i).getGoods_attr().get(j).getElevalueid());
                    paperListDTO.setElement_id(offerflDTO.getData().get(i).getElement_id());
                    paperListDTO.setOption(offerflDTO.getData().get(i).getGoods_spec());
                    paperListDTO.setValue_id(offerflDTO.getData().get(i).getGoods_attr().get(j).getElevalueid());
                    //该规格属性值为自定义值的传值方式
                    if (offerflDTO.getData().get(i).getGoods_attr().get(j).getUser_defined() == 1){
                        // A custom value is sent as the grid cell's text, with customValue set to
                        // the inputs joined by "*" from elevaluename2. A plain value sends the
                        // attribute name instead.
                        View view =getViewByPosition(i+1,gridview);
                        textviewNumber=view.findViewById(R.id.goods_attr);
                        map6.put("value",textviewNumber.getText().toString());
                        map6.put("customValue",offerflDTO.getData().get(i).getGoods_attr().get(j).getElevaluename2());
                        paperListDTO.setValue(textviewNumber.getText().toString());
                        paperListDTO.setCustomValue(offerflDTO.getData().get(i).getGoods_attr().get(j).getElevaluename2());
                    }else {
                        map6.put("value",offerflDTO.getData().get(i).getGoods_attr().get(j).getElevaluename());
                        paperListDTO.setValue(offerflDTO.getData().get(i).getGoods_attr().get(j).getElevaluename());
                    }
                    listmap.add(map6);
                    this.paperListDTO.add(paperListDTO);
                }
            }
        }
        return true;
    }
    /*
    * 先找出与此功能相关的所有参数，并将所有相关的
    * 参数值状态在数据集中标示为不可选中状态不显示
    * */
    private void MutualExclusion(int  Track){
        // Each relation works like this: when master spec elemasterid has one of elemastervalueid
        // selected, and optionally spec andid has one of andvalueid, then values elevicevalueid of
        // spec eleviceid are excluded. Excluded values are unchecked and hidden. Track 0 moves a
        // checked excluded value to the next attribute and restarts; any other Track hands it to
        // ScavengingMutualExclusion.
        if (offerflDTO.getRelation()!=null&&offerflDTO.getRelation().size()!=0){
            for (int i = 0; i <offerflDTO.getData().size(); i++) {
                for (int j = 0; j <offerflDTO.getRelation().size() ; j++) {
                    if (offerflDTO.getRelation().get(j).getElemasterid().equals(offerflDTO.getData().get(i).getElement_id())){
                        //先用数组再i循环找出对比出主功效，再找出从功效，然后在class循环找出子功效，最后全部置为false
                        if (onDoesItInclude(offerflDTO.getRelation().get(j).getElemastervalueid(),Select.get(i))){
                            // An andid of "0" or empty means the rule has only the master
                            // condition.
                            if (("0".equals(offerflDTO.getRelation().get(j).getAndid())||TextUtils.isEmpty(offerflDTO.getRelation().get(j).getAndid()))){
                                for (int k = 0; k <offerflDTO.getData().size() ; k++) {
                                    if (offerflDTO.getRelation().get(j).getEleviceid().equals(offerflDTO.getData().get(k).getElement_id())){
                                        for (int l = 0; l< offerflDTO.getData().get(k).getGoods_attr().size(); l++) {
                                            if (onDoesItInclude(offerflDTO.getRelation().get(j).getElevicevalueid(), offerflDTO.getData().get(k).getGoods_attr().get(l).getElevalueid())) {
                                                // Only a checked excluded value needs a replacement;
                                                // unchecked ones are simply hidden below.
                                                if(offerflDTO.getData().get(k).getGoods_attr().get(l).isMyChecked()) {
                                                    offerflDTO.getData().get(k).getGoods_attr().get(l).setMyChecked(false);
                                                    if(Track!=0){
                                                        // The break leaves the attribute loop before the
                                                        // hide step below runs for this value.
                                                        // ScavengingMutualExclusion has already picked a
                                                        // replacement and rerun this method.
                                                        ScavengingMutualExclusion(k,l,1);
                                                        break;
                                                    }else {
                                                        //让下一个数据选中
                                                        int j3=l+1;
                                                        //判断是否越界，越界结束，不越界设置选中
                                                        if((j3)<offerflDTO.getData().get(k).getGoods_attr().size()){
                                                            // Example: spec B has values [y, z] and y is checked
                                                            // but excluded. j3 = 1 is in range, so z is checked,
                                                            // Select[B] becomes z's id, and the whole scan
                                                            // restarts with that choice. If y were the last
                                                            // value, B would be left with nothing checked.
                                                            offerflDTO.getData().get(k).getGoods_attr().get(j3).setMyChecked(true);
                                                            //更新属性选中值
                                                            Select.set(k,offerflDTO.getData().get(k).getGoods_attr().get(j3).getElevalueid());
                                                            MutualExclusion(0);
                                                        }
                                                    }
                                                }
                                                offerflDTO.getData().get(k).getGoods_attr().get(l).setItOptional(false);
                                            }
                                        }
                                    }
                                }
                            }else {
                                for (int m = 0; m < offerflDTO.getData().size(); m++) {
                                    // The second condition is checked on a different spec m, the
                                    // one whose element id equals andid, against Select[m].
                                    if (m!=i&&offerflDTO.getRelation().get(j).getAndid().equals(offerflDTO.getData().get(m).getElement_id())){
                                        if (onDoesItInclude(offerflDTO.getRelation().get(j).getAndvalueid(),Select.get(m))){
                                            for (int k = 0; k < offerflDTO.getData().size(); k++) {
                                                if (offerflDTO.getRelation().get(j).getEleviceid().equals(offerflDTO.getData().get(k).getElement_id())){
                                                    for (int l = 0; l< offerflDTO.getData().get(k).getGoods_attr().size(); l++) {
                                                        if (onDoesItInclude(offerflDTO.getRelation().get(j).getElevicevalueid(), offerflDTO.getData().get(k).getGoods_attr().get(l).getElevalueid())) {
                                                            if(offerflDTO.getData().get(k).getGoods_attr().get(l).isMyChecked()) {
                                                                offerflDTO.getData().get(k).getGoods_attr().get(l).setMyChecked(false);
                                                                if(Track!=0){
                                                                    ScavengingMutualExclusion(k,l,1);
                                                                    break;
                                                                }else {
                                                                    //让下一个数据选中
                                                                    int j3=l+1;
                                                                    //判断是否越界，越界结束，不越界设置选中
                                                                    if((j3)<offerflDTO.getData().get(k).getGoods_attr().size()){
                                                                        offerflDTO.getData().get(k).getGoods_attr().get(j3).setMyChecked(true);
                                                                        //更新属性选中值
                                                                        Select.set(k,offerflDTO.getData().get(k).getGoods_attr().get(j3).getElevalueid());
                                                                        MutualExclusion(0);
                                                                    }
                                                                }
                                                            }
                                                            offerflDTO.getData().get(k).getGoods_attr().get(l).setItOptional(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // On the first load the adapter may not exist yet, and processData2 fills it right
            // after, so the refresh only happens on later calls.
            if(Track!=0){
                offer4Adaper.notifyDataSetChanged();
            }
        }
    }
    /*
    * 显示被选中参数下的非冲突参数
    * */
    private void ScavengingMutualExclusion(int  Track,int  Track1,int k1){
        // Track is a spec index and Track1 an attribute index within it. Every rule whose master
        // values include that attribute's id makes all values of its affected spec visible again.
        if (offerflDTO.getRelation()!=null&&offerflDTO.getRelation().size()!=0){
            for (int i = 0; i < offerflDTO.getRelation().size(); i++) {
                    //先用数组再i循环找出对比出主功效，再找出从功效，然后在class循环找出子功效，最后全部置为false
                    //主id
                    if (onDoesItInclude(offerflDTO.getRelation().get(i).getElemastervalueid(), offerflDTO.getData().get(Track).getGoods_attr().get(Track1).getElevalueid())){
                        for (int b = 0; b <offerflDTO.getData().size() ; b++) {
                            if (offerflDTO.getRelation().get(i).getEleviceid().equals(offerflDTO.getData().get(b).getElement_id())){
                                //从id
                                for (int j = 0; j <offerflDTO.getData().get(b).getGoods_attr().size() ; j++) {
                                    offerflDTO.getData().get(b).getGoods_attr().get(j).setItOptional(true);
                                }
                            }
                        }
                    }
                    // The second-condition side applies only when the rule has a real andid whose
                    // values include the attribute's id.
                    if (!"0".equals(offerflDTO.getRelation().get(i).getAndid())&&!TextUtils.isEmpty(offerflDTO.getRelation().get(i).getAndid())&&onDoesItInclude(offerflDTO.getRelation().get(i).getAndvalueid(), offerflDTO.getData().get(Track).getGoods_attr().get(Track1).getElevalueid())){
                        for (int b = 0; b <offerflDTO.getData().size() ; b++) {
                            if (offerflDTO.getRelation().get(i).getEleviceid().equals(offerflDTO.getData().get(b).getElement_id())){
                                //从id
                                for (int j = 0; j <offerflDTO.getData().get(b).getGoods_attr().size() ; j++) {
                                    offerflDTO.getData().get(b).getGoods_attr().get(j).setItOptional(true);
                                }
                            }
                        }
                    }

            }
            // k1 1 picks a replacement in spec Track. Repeated calls for the same spec advance
            // mCumulative, and a call for a different spec restarts it at 0. Example: after
            // SetCustomSelection sets mSelectItem to -1, the first call for spec 2 checks value 0;
            // if that value is excluded again, the next call checks value 1.
            if(k1==1){
                if(mSelectItem==Track){
                    mCumulative++;
                }else {
                    mCumulative=0;
                }
                mSelectItem=Track;
                // Once every value has been tried, the spec is left with nothing checked and no
                // further recursion happens.
                if(mCumulative>=offerflDTO.getData().get(Track).getGoods_attr().size()){
                    return;
                }
                offerflDTO.getData().get(Track).getGoods_attr().get(mCumulative).setMyChecked(true);
                // A spec whose value was replaced automatically gets the conflict mark that the
                // offer dialog reports, unless the last manual choice set isPromptMutualExclusion.
                if (!isPromptMutualExclusion){
                    offerflDTO.getData().get(mSelectItem).setMutex(true);
                }else {
                    offerflDTO.getData().get(mSelectItem).setMutex(false);
                }
                //更新属性选中值
                Select.set(Track,offerflDTO.getData().get(Track).getGoods_attr().get(mCumulative).getElevalueid());
                // Reapplying all rules with the new choice may call back into this method for
                // another spec.
                MutualExclusion(1);
            }
        }
    }
    /**
     * Sends request code 1, which is routed to processData1, for the price of the selection in
     * listmap, so Onffer must have run first.
     */
    private void OnOffer(){
        url=ConstValue.SERVR_URL+"goods.php";
        listmap1= GsonUtils.createGsonString(listmap).toString();

        Map<String,Object> map5 = new HashMap<String,Object>();
        map5.put("act","ladder_price");
        map5.put("certificate",certificate);
        map5.put("goodsid",goodsid);
        if("100".equals(usertype)){
            map5.put("salesmanid",userid);
        }else {
            map5.put("userid",userid);
        }
        map5.put("userType",usertype);
        map5.put("isdemand",1);
        //根据goodsauto类型传递所选属性
        if("1".equals(goodsauto)){
            // goodsauto "1" joins the value ids with "_" starting from listmap index 1, skipping
            // the goods entry: ids 12 and 34 give "12_34". goodsauto "2" sends the whole listmap
            // as JSON, and any other value sends neither.
            String elecountstr="";
            for (int i = 1; i < listmap.size(); i++) {
                if(i==1){
                    elecountstr=(String) listmap.get(i).get("value_id");
                }else {
                    elecountstr=elecountstr+"_"+listmap.get(i).get("value_id");
                }
            }
            map5.put("elevalueidstr",elecountstr);
        }else if("2".equals(goodsauto)){
            map5.put("all_ons",listmap1);
        }
        map5.put("froms","Android");
        map5.put("is_custom",1);
        Okhttp okhttp=new Okhttp();
        okhttp.setRequestCallBack(this).OnHttps(url, this,  this, map5, 1);
    }

    private void processData1(Response<String> response) {
        Offer3DTO payresultDTO1=GsonUtils.changeGsonToBean(response.body(),Offer3DTO.class);
        if (payresultDTO1!=null){
            if (payresultDTO1.getError()==1){
                String  ladder_price;
                String  total_price;
                // The activity price stays empty unless the server sends one.
                String  activity_price="";
                    total_price=payresultDTO1.getData().getTotal_price();
                    ladder_price=payresultDTO1.getData().getLadder_price();
                    if (!TextUtils.isEmpty(payresultDTO1.getData().getActivity_price())){
                        activity_price=payresultDTO1.getData().getActivity_price();
                    }
                // Only a total above zero ends the screen, and convertToDouble falls back to 0 for
                // a missing total. The bean list from Onffer is returned as JSON together with the
                // prices, Key and the text of grid cell 0, under result code 1.
                if (ConvertUtil.convertToDouble(total_price,0D)>0){
                    PaperList1DTO.AllOns1Bean Bean=new PaperList1DTO.AllOns1Bean();
                    Bean.setList(paperListDTO);
                    Bean.setGoodsid(goodsid);
                    View view1 = getViewByPosition(0,gridview);
                    textviewNumber = view1.findViewById(R.id.goods_attr);
                    LogUtil.Error("Test","报价三级="+   GsonUtils.createGsonString(Bean).toString());
                    Intent intent=new Intent();
                    intent.putExtra("myresuly", GsonUtils.createGsonString(Bean).toString());
                    intent.putExtra("myresuly1", textviewNumber.getText().toString());
                    intent.putExtra("ladder_price", ladder_price);
                    intent.putExtra("total_price", total_price);
                    intent.putExtra("activity_price", activity_price);
                    intent.putExtra("Key", Key);
                    setResult(1, intent);
                    finish();
                }else {
                    ToastUtil.showToast(this,"该规格工艺暂无报价");
                }
            }else {
                ToastUtil.showToast(this,payresultDTO1.getMessage());
            }
        }else {
            Okhttp.OkgoError(this,response);
        }
    }

    /**
     * 显示侧滑菜单
     */
    private void showDrawerLayout(){
        // Toggles the drawer rather than only opening it. SetCustomSelection calls it after a
        // value is chosen in the open drawer, which closes the drawer.
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onSuccess(int which, Response<String> response) {
        switch (which) {
            case 0:
                // which is the request code passed to OnHttps: 0 for the attribute list and 1 for
                // the price.
                LogUtil.Error("Test","报价三级="+(String) response.body());
                String body = response.body();
                processData2(response);
                break;
            case 1:
                processData1(response);
                break;
        }
    }

    @Override
    public void onError(int which, Response<String> response) {
        switch (which) {
            case 0:
                // A failed attribute request shows the empty view, while a failed price request is
                // reported through ParseError.
                ll_no_order.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
            case 1:
                Okhttp.ParseError(this, response);
                break;
        }
    }

        //编写一个数组里面判断是否包含为类的函数
    private boolean onDoesItInclude(List<String> strings,String elevalueid){
        // Exact string match against each id in the list. A null or empty list gives false, and so
        // does a null id.
        boolean result=false;
        if(strings!=null&&strings.size()!=0){
            for (String strings1 : strings) {
                if (strings1.equals(elevalueid)){
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * 软键盘弹出监听
     * @param open
     * @param height
     */
    @Override
    public void onKeyboardStateChanged(boolean open, int height,int windowHeight) {
        // While the keyboard is up, the save button takes the place of the offer button. The
        // scroll keeps the save button in view, and the recorded field takes focus again.
        mParamSaveButton.setVisibility(open ? View.VISIBLE : View.GONE);
        offer_credentials.setVisibility(!open ? View.VISIBLE : View.GONE);
        //滑到底部让保存按钮能显示出来
        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        //软键盘弹出获取焦点
        if (mFocusEtitText != null) {
            mFocusEtitText.requestFocus();
        }
    }
      /*
    * 为当前选中的item设置属性选择
    * */
    public void SetCustomSelection(int Position1,int Position2){
            // Callers pass the field Position1, and most of the body reads this.Position1. Steps:
            // set the flag, toggle the drawer, compute the display text, uncheck the old value and
            // undo its rules, check the new value, record it in Select, then apply every rule
            // again.
            if (offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid().equals("497")|| offerflDTO.getData().get(Position1).getGoods_attr().get(Position2).getElevalueid().equals("498")) {
                    // The flag depends only on these two value ids and changes how
                    // ScavengingMutualExclusion marks conflicts.
                    isPromptMutualExclusion = true;
            } else {
                isPromptMutualExclusion = false;
            }
        this.Position2=Position2;
        showDrawerLayout();
        int select2 = Position2;
        Offer22DTO.DataBean.GoodsAttrBean offer2DTO = offerflDTO.getData().get(Position1).getGoods_attr().get(select2);
        List<Offer22DTO.DataBean> gridviewDatas = offerflDTO.getData();
        String  name =offer2DTO.getElevaluename();
        // Custom text joins the value name and each input with "*". For example, name "W" with
        // inputs 210 and 297 gives "W*210*297" for display and "210*297" as elevaluename2. Inputs
        // are read by keys 0 to size-1.
        if (offer2DTO.getUser_defined() == 1){
            SparseArray<String> content = offer2DTO.getInputContent();
            String puthName = "";
            for (int i = 0; i < content.size(); i++) {
                name = name + "*" + content.get(i);
                if (TextUtils.isEmpty(puthName)){
                    puthName = content.get(i);
                }else {
                    puthName = puthName + "*" + content.get(i);
                }
            }
            offer2DTO.setElevaluename1(name);
            offer2DTO.setElevaluename2(puthName);
        } else {
            // Choosing a plain value clears the display text of the spec's custom values, as well
            // as the chosen value's elevaluename2.
            for (int i = 0; i < offerflDTO.getData().get(Position1).getGoods_attr().size(); i++) {
                Offer22DTO.DataBean.GoodsAttrBean goodsAttrBean = offerflDTO.getData().get(Position1).getGoods_attr().get(i);
                if (goodsAttrBean.getUser_defined() == 1){
                    goodsAttrBean.setElevaluename1("");
                    offer2DTO.setElevaluename2("");
                }
            }
        }
        View view1 = getViewByPosition(this.Position1+1,gridview);
        textviewNumber = view1.findViewById(R.id.goods_attr);
        textviewNumber.setText(name);
        //取消属性
        for (int j = 0; j <gridviewDatas.get(this.Position1).getGoods_attr().size() ; j++) {
            // Only the first checked value is unchecked. With k1 0, ScavengingMutualExclusion
            // makes the affected specs' values visible again without choosing replacements.
            if (gridviewDatas.get(this.Position1).getGoods_attr().get(j).isMyChecked()){
                gridviewDatas.get(this.Position1).getGoods_attr().get(j).setMyChecked(false);
                mSelectItem=0;
                ScavengingMutualExclusion(this.Position1,j,0);
                break;
            }
        }
        //冲突属性置为false
        gridviewDatas.get(this.Position1).setMutex(false);
        offer2DTO.setMyChecked(true);
        //更新属性选中值
        Select.set(this.Position1,offer2DTO.getElevalueid());
        // -1 makes the next automatic replacement start from value 0 of whichever spec needs one.
        mSelectItem=-1;
        MutualExclusion(1);
        //隐藏软键盘
        HideIMEUtil.HideKeyboard(drawerLayout);
    }
    //给点击后的item颜色改变边框
    private void onTextColor(int position,GridView gridView){
        //判断是否点击当前的
        if(position==mChosenItem){
            return;
        }
        //点击后的改变颜色
        View gridviewHolder = getViewByPosition( position, gridView);
        // The goods_spec text and its indicator view on the clicked cell are switched to the
        // selected look.
        TextView textviewNumber1 = ( TextView ) gridviewHolder.findViewById(R.id.goods_spec);
        View textView= gridviewHolder.findViewById(R.id.goods_spec_view);
        textviewNumber1.setTextColor(getResources().getColor(R.color.button));
        textView.setVisibility(View.VISIBLE);
        //判断是否点击过，点击过就取消原本点击的
        if (mChosenItem>=0){
            View gridviewHolder1 = getViewByPosition( mChosenItem, gridView);
            TextView textviewNumber2 =  gridviewHolder1.findViewById(R.id.goods_spec);
            View textView2= gridviewHolder1.findViewById(R.id.goods_spec_view);
            textviewNumber2.setTextColor(getResources().getColor(R.color.text_voucher));
            textView2.setVisibility(View.GONE);
        }
        // Remembering the position lets the next call reset this cell, and lets a repeated tap on
        // it return early.
        mChosenItem=position;
    }
    /*判断点击的属性信息是否为合法数据*/
    public boolean doesItReachTheRequirement(SparseArray<String> contents,int currentPosition){
        // Checks inputs 0 to input-1 of attribute currentPosition in spec Position1. Each input
        // must be present, not below minimumN, not above maximumN, and a multiple of multipleN,
        // where N is the input index plus one. The first failure shows a message, clears and
        // focuses that field, and returns false.
        String errRemind ;
        JSONObject json = onJson(Position1);
        int sum =offerflDTO.getData().get(Position1).getGoods_attr().get(currentPosition).getInput();
        for (int i = 0; i < sum ; i++) {
            //数据处理
            String minimum = json.optString("minimum" + (i+1));
            String maximum = json.optString("maximum" +(i+1));
            String multiple = json.optString("multiple" + (i+1));
            // The message is built from whichever limits exist. For example, minimum 10 and
            // maximum 100 with no multiple give the prefix, ">=10<=100" and the suffix. The spec
            // name is added only when there are no limits at all.
            errRemind="请输入";
            if (TextUtils.isEmpty(minimum)&& TextUtils.isEmpty(maximum)&&
                    ConvertUtil.convertToDouble(multiple,0D)<=0){
                errRemind=errRemind+offerflDTO.getData().get(Position1).getGoods_spec();
            }
            if (ConvertUtil.convertToDouble(multiple,0D)>0){
                errRemind=errRemind+multiple+"的倍数并";
            }
            if (!TextUtils.isEmpty(minimum)) {
                errRemind = errRemind+">="+ minimum;
            }
            if (!TextUtils.isEmpty(maximum) ) {
                errRemind =errRemind+"<="+maximum;
            }
            errRemind=errRemind+"的值";
            if (contents == null || contents.size()==0){
                ToastUtil.showToast(AppParams.context,errRemind);
                //获取焦点代替点击事件,点击事件会触发软件盘出现
                FocusAndKeyboard((EditText) offerflDTO.getData().get(Position1).
                        getGoods_attr().get(currentPosition).getEditText().get(i));
                return false;
            }
            // SparseArray.get returns null for an absent key, and TextUtils.isEmpty treats that as
            // empty.
            String content =contents.get(i);
            if (TextUtils.isEmpty(content)){
                ToastUtil.showToast(AppParams.context,errRemind);
                //获取焦点代替点击事件,点击事件会触发软件盘出现
                FocusAndKeyboard((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(currentPosition).getEditText().get(i));
                return false;
            }

            // SpecificSize is given content then minimum here, and maximum then content below, so
            // the same helper serves both bounds with the arguments in opposite order.
            if (!TextUtils.isEmpty(minimum) && !ConvertUtil.SpecificSize(content,minimum)){
                ToastUtil.showToast(AppParams.context,errRemind);
                //获取焦点代替点击事件,点击事件会触发软件盘出现
                FocusAndKeyboard((EditText) offerflDTO.getData().get(Position1).getGoods_attr().get(currentPosition).getEditText().get(i));
                return false;
            }

            if (!TextUtils.isEmpty(maximum) && !ConvertUtil.SpecificSize(maximum,content)){
                ToastUtil.showToast(AppParams.context,errRemind);
                //获取焦点代替点击事件,点击事件会触发软件盘出现
                FocusAndKeyboard((EditText) offerflDTO.getData().get( Position1).getGoods_attr().get(currentPosition).getEditText().get(i));
                return false;
            }
            // A zero multiple skips this test; otherwise the remainder must be 0. For example, 250
            // with multiple 50 passes, while 260 fails with remainder 10.
            if (ConvertUtil.convertToDouble(multiple,0D)!=0){
                if (ConvertUtil.convertToDouble(content,0D)%ConvertUtil.convertToDouble(multiple,0D)!=0){
                    //获取焦点代替点击事件,点击事件会触发软件盘出现
                    FocusAndKeyboard((EditText) offerflDTO.getData().get( Position1).getGoods_attr().get(currentPosition).getEditText().get(i));
                    ToastUtil.showToast(AppParams.context,errRemind);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 清空输入框并获取焦点
     * @param editText
     */
    private void FocusAndKeyboard(EditText editText){
        // Clearing the text fires the field's watcher, so the stored input at that index becomes
        // empty as well.
        editText.setText("");
        ViewUtil.requestFocus(editText);
    }

    /**
     * 每次添加新内容项更换下Position的值，并记住EditText的位置
     * @param itemPosition
     */
    public void updatePosition(int itemPosition) {
        // Works through mTextWatcher, so it affects only the watcher that was created last.
        mTextWatcher.updatePosition(itemPosition);
    }

    /**
     * 更新输入框里面的数据
     * @param position
     * @param content
     */
    public void onValueChange(int position,String content){
        // Stores text by input index on attribute mCurrentInputItemPosition of spec Position1,
        // creating the SparseArray on first use. If either index is out of range, nothing is
        // stored.
        List<Offer22DTO.DataBean> gridviewDatas = offerflDTO.getData();
        if (!ArrayUtil.isGetSafe(gridviewDatas,Position1) || !ArrayUtil.isGetSafe(gridviewDatas.get(Position1).getGoods_attr(),mCurrentInputItemPosition)){
            return;
        }
        SparseArray<String> sparseArray = offerflDTO.getData().get(Position1).getGoods_attr().get(mCurrentInputItemPosition).getInputContent();
        if (sparseArray == null){

            sparseArray= new SparseArray<String>();
        }

        sparseArray.put(position,content);
        offerflDTO.getData().get(Position1).getGoods_attr().get(mCurrentInputItemPosition).setInputContent(sparseArray);
    }

    /**
     * 转换成json
     * @param Position1
     * @return
     */
    private JSONObject onJson(int Position1){
        // Parses body1 again on every call and returns element Position1 of its "data" array as a
        // JSONObject. When that element cannot be read as an object, the second parse throws, the
        // stack trace is printed, and null is returned.
        JSONObject jsonObject = null;
        JSONArray array;
        try {
            array = new JSONObject(body1).optJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }
        String json = array.optString(Position1);
        if(TextUtils.isEmpty(json)){
            json = new Gson().toJson(json);
        }
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * 处理文本内容变化情况
     */
    class MyTextWatcher implements TextWatcher{
        /**
         * One watcher per input field. It holds that field, its input index and the index of the
         * attribute it belongs to.
         */
        private EditText mEvalidate;
        private int mPosition;
        private int mItemPosition;
        public MyTextWatcher(EditText evalidate){
            this.mEvalidate = evalidate;
        }

        public void updatePosition(int position){
            this.mPosition = position;
        }

        public void updateItemPosition(int itemPosition){
            this.mItemPosition = itemPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // mCurrentInputItemPosition is swapped to this field's attribute only around the
            // onValueChange call and then restored. Typing in any field therefore stores under its
            // own attribute without changing which attribute the save button targets.
            int currentItemPosition = mCurrentInputItemPosition;
            mCurrentInputItemPosition = mItemPosition;
            onValueChange(mPosition,mEvalidate.getText().toString()) ;
            mCurrentInputItemPosition = currentItemPosition;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
