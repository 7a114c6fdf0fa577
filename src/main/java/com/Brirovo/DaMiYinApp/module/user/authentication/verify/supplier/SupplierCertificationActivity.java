/*
 * Collects a supplier's company details, contact, addresses, one business-licence image and bank
 * account, then validates them and hands them to the presenter. initView creates two address
 * pickers, each bound to the TextView it fills. initData routes clicks into onClick, which
 * dispatches by view id. The image arrives from the Album picker through onActivityResult into
 * mCompanyLicenceImage and mSelectedImages. Submit runs checkInputValue and then submitVerify, and
 * the presenter's outcome returns through onRequestFinish, which closes the screen on success.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.agreement.AgreementActivityTest;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SupplierCertificationActivity extends BaseMvpActivity<SupplierVerifyPresenter> implements SupplierVerifyContract.IView {

    @BindView(R.id.ed_text1)
    private EditText mCompanyNameEditText;
    @BindView(R.id.ed_text2)
    private EditText mCompanyNumberEdt;
    @BindView(R.id.ed_text3)
    private EditText mConnectPersonNameEdt;
    @BindView(R.id.ed_text4)
    private TextView mCompanyAreaView;
    @BindView(R.id.ed_text5)
    private EditText mCompanyDetailAddressEdt;
    @BindView(R.id.ivItemAdd)
    private LinearLayout mBusinessLicenceImageContent;
    @BindView(R.id.ivDeleteImg)
    private ImageView mDeleteImg;
    @BindView(R.id.sdvItemShowImg)
    private SimpleDraweeView mImgView;
    @BindView(R.id.rlItemShow)
    private View mmImagePreview;
    @BindView(R.id.ed_text6)
    private EditText mBankAccountNameEdt;
    @BindView(R.id.ed_text7)
    private EditText mBankAccountNumberEdt;
    @BindView(R.id.ed_text8)
    private EditText mBankNameEdt;
    @BindView(R.id.ed_text9)
    private EditText mBankBranchEdt;
    @BindView(R.id.ed_text10)
    private TextView mBankAreaView;
    @BindView(R.id.check_pass)
    private CheckBox mCheckBox;
    @BindView(R.id.agreement_text)
    private TextView mAgreeLicenceView;
    @BindView(R.id.submit_credentials)
    private Button mSubmitCredentials;

    /**
     * Local path of the chosen licence image. It is null at start and reset to an empty string on
     * delete. checkInputValue rejects both states, so submitVerify only builds a File from a real
     * path.
     */
    private String mCompanyLicenceImage;

    private AddressSelectFragment mCompanyAddressSelect;
    private AddressSelectFragment mBankAddressSelect;

    /**
     * Holds at most one path, because picking is limited to one and the list is cleared before
     * each add. It is passed to the preview gallery as the already-checked list.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    @Override
    protected SupplierVerifyPresenter createPresenter() {
        return new SupplierVerifyPresenter();
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_supplier_certification;
    }

    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);
        setHeadTitle(R.string.supplier);
        // Each picker gets the TextView it writes into. checkInputValue later treats non-empty
        // text in that view as proof that an area was chosen.
        mCompanyAddressSelect = AddressSelectFragment.newInstance(mCompanyAreaView);
        mBankAddressSelect = AddressSelectFragment.newInstance(mBankAreaView);
    }

    @Override
    protected void initData() {
        // The activity listens to all seven views. A new clickable view needs both a registration
        // here and a matching case in onClick.
        mAgreeLicenceView.setOnClickListener(this);
        mSubmitCredentials.setOnClickListener(this);
        mCompanyAreaView.setOnClickListener(this);
        mBankAreaView.setOnClickListener(this);
        mBusinessLicenceImageContent.setOnClickListener(this);
        mImgView.setOnClickListener(this);
        mDeleteImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.agreement_text: {
                Intent intent = new Intent(this, AgreementActivityTest.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            }
            case R.id.submit_credentials: {
                // Sends nothing unless every check passes; the first failing check shows its toast
                // and stops.
                if (checkInputValue()) {
                    submitVerify();
                }
                break;
            }
            //所在地区
            case R.id.ed_text4: {
                mCompanyAddressSelect.show(getSupportFragmentManager());
                break;
            }
            //银行开户行所在地区
            case R.id.ed_text10: {
                mBankAddressSelect.show(getSupportFragmentManager());
                break;
            }
            case R.id.ivItemAdd: {
                openGallery();
                break;
            }
            case R.id.sdvItemShowImg: {
                previewImg();
                break;
            }
            case R.id.ivDeleteImg: {
                // The delete icon calls updateGvImgShow, which drops the chosen image and brings
                // back the add button.
                updateGvImgShow();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Request codes tell returning results apart. onActivityResult acts only on
     * REQUEST_CODE_GALLERY, so results tagged with the preview code are ignored.
     */
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Shows the current pick full-screen, starting at index 0, with selection turned off so the
     * user can view it but not change it.
     */
    private void previewImg() {
        Album.gallery(this) // 相册功能。
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary)) // Toolbar 的颜色。
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)) // StatusBar 的颜色。
                .checkedList(mSelectedImages) // 用户已经选中过的图片。
                .currentPosition(0) // 图片等比放大或者缩小的动画效果中的图片当前在List中的position。
                .checkFunction(false) // 关闭选中功能。
                .start();
    }

    public void updateGvImgShow() {
        mSelectedImages.clear();
        // Set to an empty string so that TextUtils.isEmpty in checkInputValue blocks submission
        // until a new image is picked.
        mCompanyLicenceImage = "";
        mBusinessLicenceImageContent.setVisibility(View.VISIBLE);
        mmImagePreview.setVisibility(View.GONE);
    }

    /**
     * Builds the flat request map sent to the server. Both country keys are fixed at "1", and
     * province, city and district come from the ids each picker last selected. Key names are sent
     * exactly as written, so they must stay as the server expects.
     */
    private void submitVerify() {
        Map<String, Object> map = new HashMap<>();
        // Member type "3" matches the user type the presenter stores after a successful
        // submission.
        map.put("member_type", "3");

        // The phone number comes from the stored user preferences, not from the form.
        map.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        //公司名称
        map.put("real_name", mCompanyNameEditText.getText().toString());
        //联系人
        map.put("connect_people", mConnectPersonNameEdt.getText().toString());

        //公司地址
        //国家
        map.put("country", "1");
        //省
        map.put("province", mCompanyAddressSelect.getSelectProvinceId());
        //市
        map.put("city", mCompanyAddressSelect.getSelectCityId());
        //区域
        map.put("district", mCompanyAddressSelect.getSelectDistrictId());

        //收款银行
        map.put("bank_user", mBankAccountNameEdt.getText().toString());
        map.put("bank_num", mBankAccountNumberEdt.getText().toString());
        map.put("bank_name", mBankNameEdt.getText().toString());
        map.put("bank_mid", mBankBranchEdt.getText().toString());

        //银行地址
        //国家
        map.put("contry5", "1");
        //省
        map.put("province5", mBankAddressSelect.getSelectProvinceId());
        //市
        map.put("city5", mBankAddressSelect.getSelectCityId());
        //区域
        map.put("district5", mBankAddressSelect.getSelectDistrictId());


        //组织机构代码证号
        map.put("organize", mCompanyNumberEdt.getText().toString());

        //公司详细地址（企业工厂门牌号）
        map.put("factory2", mCompanyDetailAddressEdt.getText().toString());

        //营业执照照片
        map.put("bisiness_img", new File(mCompanyLicenceImage));

        mPresenter.submitVerify(map);
    }

    /**
     * The order of the checks decides which message the user sees. For example, with an empty
     * company name and the agreement box unchecked, only the company-name toast appears.
     */
    private boolean checkInputValue() {
        if (TextUtils.isEmpty(mCompanyNameEditText.getText().toString())) {
            showToast(R.string.company_not_empty);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyNumberEdt.getText().toString())) {
            showToast(R.string.company_number_not_empty);
            return false;
        }
        if (TextUtils.isEmpty(mConnectPersonNameEdt.getText().toString())) {
            showToast(R.string.company_contact_person);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyAreaView.getText().toString())) {
            showToast(R.string.please_select_company_position);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyDetailAddressEdt.getText().toString())) {
            showToast(R.string.please_input_detail_address);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyLicenceImage)) {
            showToast(R.string.please_upload_company_licence_image);
            return false;
        }
        if (TextUtils.isEmpty(mBankAccountNameEdt.getText().toString())) {
            showToast(R.string.please_input_bank_account_name);
            return false;
        }
        if (TextUtils.isEmpty(mBankAccountNumberEdt.getText().toString())) {
            showToast(R.string.please_input_bank_account_number);
            return false;
        }
        // Counts characters in the field and accepts 10 to 19 inclusive: 9 fails, 10 and 19 pass,
        // 20 fails.
        if (mBankAccountNumberEdt.length() < 10 || mBankAccountNumberEdt.length() > 19) {
            showToast(R.string.please_input_right_account_number);
            return false;
        }
        if (TextUtils.isEmpty(mBankNameEdt.getText().toString())) {
            showToast(R.string.please_input_bank_name);
            return false;
        }
        if (TextUtils.isEmpty(mBankBranchEdt.getText().toString())) {
            showToast(R.string.please_input_bank_of_branch);
            return false;
        }
        if (TextUtils.isEmpty(mBankAreaView.getText().toString())) {
            showToast(R.string.bank_area_select_notice);
            return false;
        }
        if (!mCheckBox.isChecked()) {
            showToast(R.string.pleanse_click_agreen_licence);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves the previous image and state
        // untouched.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            mSelectedImages.clear();
            mBusinessLicenceImageContent.setVisibility(View.GONE);
            mmImagePreview.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getApplication()).load("file://" + Album.parseResult(data).get(0)).centerCrop().placeholder(R.mipmap.icon_default_gray).into(mImgView);
            mCompanyLicenceImage = Album.parseResult(data).get(0);
            mSelectedImages.add(mCompanyLicenceImage);
        }
    }


    /**
     * Opens the picker for one image, with the camera allowed. The result returns under
     * REQUEST_CODE_GALLERY.
     */
    public void openGallery() {
        Album.album(this) // 选择图片。
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary)) // Toolbar 的颜色。
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark)) // StatusBar 的颜色。
                .selectCount(1) // 多选最多数量。
                .columnCount(2) // 相册每列数量。
                .camera(true) // 开启相机功能。
                .start();
    }

    @Override
    protected boolean onBackClick() {
        // Back first closes whichever address picker is open and returns false instead of
        // delegating. Only when neither picker is showing does the default back handling run.
        if (mCompanyAddressSelect != null && mCompanyAddressSelect.isShowing()) {
            mCompanyAddressSelect.hide(getSupportFragmentManager());
            return false;
        }
        if (mBankAddressSelect != null && mBankAddressSelect.isShowing()) {
            mBankAddressSelect.hide(getSupportFragmentManager());
            return false;
        }
        return super.onBackClick();
    }

    @Override
    public void onRequestFinish(int requestType, boolean requestSucceed) {
        super.onRequestFinish(requestType, requestSucceed);
        switch (requestType) {
            // On success the screen finishes and returns ac_submit_success_tag = true, so the
            // caller can tell the submission went through. On failure the screen stays open, and
            // the presenter shows the server message when one exists.
            case SupplierVerifyContract.RequestType.SubmitVerify: {
                if (requestSucceed) {
                    Intent intent = new Intent();
                    intent.putExtra("ac_submit_success_tag", true);
                    finishWithDataFlag(intent);
                }
                break;
            }
            default:
                break;
        }
    }
}
