/*
 * Screen where the user fills in a broker verification. Two ImageSelectView slots take the front
 * and back of an ID card, each picked image is sent through the presenter for recognition, and the
 * recognized name and number prefill the text fields. Picked paths live in mSelectedImages keyed
 * by slot 0 or 1, and a failed recognition removes the key again, so the submit button and
 * checkInput only pass once both slots hold a recognized image. On submit the form, both image
 * files and the recognized card data go to the presenter, and a successful submit finishes the
 * screen with a result flag.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ArrayUtil;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.HideIMEUtil;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.Brirovo.DaMiYinApp.view.common.ImageSelectView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Note：经纪人认证
 */
public class ACAgentActivity extends BaseMvpActivity<BrokerVerifyPresenter> implements ImageSelectView.ImageSelectListener,
        BrokerVerifyContract.IView {

    @BindView(R.id.ac_broker_scroll_view)
    private ScrollView mScrollView;

    @BindView(R.id.id_phone_top)
    private ImageSelectView mIdPhoneTopView;

    @BindView(R.id.id_phone_bottom)
    private ImageSelectView mIdPhoneBottomView;

    //姓名
    @BindView(R.id.ed_text)
    private EditText mReadNameEditText;
    private String mReadName;

    //身份证号
    @BindView(R.id.ed_text1)
    private EditText mCardNumberEditText;
    private String mCardNumber;

    //QQ号
    @BindView(R.id.ed_text2)
    private EditText mQqNumberEditText;
    private String mQqNumber;

    //提交认证
    @BindView(R.id.submit_credentials)
    private Button mSubmitCredentialsButton;

    /**
     * Values returned by recognizing the front image; submitVerify compares the typed name and
     * number against them.
     */
    private String mAutoOrcRealName;
    private String mAutoOrcCardNumber;

    /**
     * Issuing authority and validity dates from the back image, sent with the submit request as
     * recognized.
     */
    private String mAutoOrcIssue;
    private String mAutoOrcEndDate;
    private String mAutoOrcStartDate;

    /**
     * Slot whose picker was opened last (0 front, 1 back), so onActivityResult knows where the
     * chosen path belongs.
     */
    private int mClickPosition;
    /**
     * Maps slot 0 and 1 to a picked image path; its size equals 2 only when both slots hold one.
     */
    private SparseArray<String> mSelectedImages = new SparseArray<>();

    private static final int REQUEST_CODE_PREVIEW = 101;
    private static final int REQUEST_CODE_GALLERY = 100;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_agent;
    }

    @Override
    protected BrokerVerifyPresenter createPresenter() {
        return new BrokerVerifyPresenter();
    }

    @Override
    protected void initView() {
        HideIMEUtil.wrap(this);
        setHeadTitle(R.string.quality_broker);

        // Positions 0 and 1 come back through onSelectImage and become both the keys in
        // mSelectedImages and the front/back choice for recognition.
        mIdPhoneTopView.setPosition(0);
        mIdPhoneTopView.setListener(this);
        mIdPhoneTopView.setSelectTextMessage(R.string.card_id_phone_face);

        mIdPhoneBottomView.setPosition(1);
        mIdPhoneBottomView.setListener(this);
        mIdPhoneBottomView.setSelectTextMessage(R.string.card_id_phone_back);

        // Only name and card number are watched; the QQ field is not required by checkInput and
        // does not affect the submit button.
        mCardNumberEditText.addTextChangedListener(mTextWatcher);
        mReadNameEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initData() {
        mSubmitCredentialsButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLERY) {
            if (resultCode != RESULT_OK) {
                return;
            }

            ArrayList<String> pathList = Album.parseResult(data);
            if (ArrayUtil.isEmpty(pathList)) {
                return;
            }

            final String imagePath = pathList.get(0);
            // The path is stored before recognition finishes; oRecognitionResult shows it on
            // success or removes it on failure. For example, tapping the bottom view stores key 1
            // and requests recognition of the back, since only position 0 counts as the front.
            mSelectedImages.put(mClickPosition, imagePath);
            mPresenter.recognition(imagePath, mClickPosition == 0);
        }
    }

    private void checkToBottom() {
        // Scrolls to the submit button once both images and both required fields are filled.
        if (mSelectedImages.size() == 2
                && !TextUtils.isEmpty(mReadNameEditText.getText().toString())
                && !TextUtils.isEmpty(mCardNumberEditText.getText().toString())) {
            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_credentials) {
            // Fields are read into members here so checkInput and submitVerify work on the same
            // snapshot.
            mReadName = mReadNameEditText.getText().toString();
            mCardNumber = mCardNumberEditText.getText().toString();
            mQqNumber = mQqNumberEditText.getText().toString();
            if (checkInput()) {
                submitVerify();
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: name, name format,
     * card number, card number format, then both images.
     */
    private boolean checkInput() {
        // 检查姓名
        if (TextUtils.isEmpty(mReadName)) {
            showToast(R.string.please_input_real_name);
            return false;
        }

        if (!Validation.isCard(mReadName)) {
            showToast(R.string.please_input_right_real_name);
            return false;
        }

        // 检查身份证号
        if (TextUtils.isEmpty(mCardNumber)) {
            showToast(R.string.please_input_card_number);
            return false;
        }

        if (!Validation.isIdCard(mCardNumber)) {
            showToast(R.string.please_input_right_card_number);
            return false;
        }

        // 检查身份证是否上传
        if (mSelectedImages.size() < 2) {
            showToast(R.string.please_upload_phone);
            return false;
        }
        return true;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkInputEmpty();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // no-op
        }
    };

    /**
     * Enables the submit button under the same three conditions as checkToBottom. It is called on
     * each text change and after every recognition result, since removing a failed image must
     * disable the button again.
     */
    private void checkInputEmpty() {
        if (!TextUtils.isEmpty(mCardNumberEditText.getText().toString())
                && !TextUtils.isEmpty(mReadNameEditText.getText().toString())
                && mSelectedImages.size() == 2) {
            mSubmitCredentialsButton.setEnabled(true);
        } else {
            mSubmitCredentialsButton.setEnabled(false);
        }
    }

    private void submitVerify() {
        // status is sent as 1 only when the typed name and number equal the recognized ones and
        // DateTimeUtil.isExpired reports the recognized end date as not expired. Editing either
        // field after recognition, or never recognizing the front, gives 0, because equals against
        // a differing or null value is false.
        boolean isAuthentication = true;

        if (!mReadName.equals(mAutoOrcRealName)
                || !mCardNumber.equals(mAutoOrcCardNumber)
                || DateTimeUtil.isExpired(mAutoOrcEndDate)) {
            isAuthentication = false;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("username", UserSharedPref.getInstance().getAccountName());
        params.put("member_type", "5");
        params.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        params.put("real_name", mReadName);
        params.put("card", mCardNumber);
        params.put("connect_phone", UserSharedPref.getInstance().getAccountName());
        if (!TextUtils.isEmpty(mQqNumber)) {
            params.put("qq", mQqNumber);
        }
        params.put("face_card", new File(mSelectedImages.get(0)));
        params.put("back_card", new File(mSelectedImages.get(1)));
        params.put("status", isAuthentication ? "1" : "0");
        params.put("startDate", mAutoOrcStartDate);
        params.put("failureDate", mAutoOrcEndDate);
        params.put("issuingAuthority", mAutoOrcIssue);

        mPresenter.submitVerify(params);
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // Recognition requests end without closing the screen; any other request type is the
        // submit, which on success returns to the caller with ac_submit_success_tag set.
        switch (requestType) {
            case BrokerVerifyContract.RequestType.RecognitionIdTop:
            case BrokerVerifyContract.RequestType.RecognitionIdBottom:
                return;
            default:
                if (isSuccess) {
                    Intent i = new Intent();
                    i.putExtra("ac_submit_success_tag", true);
                    finishWithDataFlag(i);
                }
        }
    }


    @Override
    public void oRecognitionResult(final OcrServerResult result, final int action) {

        // The result is applied on the UI thread because it updates views and this class does not
        // control which thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.isSuccess()) {
                    switch (action) {
                        case BrokerVerifyContract.RequestType.RecognitionIdTop:
                            mReadNameEditText.setText(result.getName());
                            mCardNumberEditText.setText(result.getNum());
                            mAutoOrcRealName = result.getName();
                            mAutoOrcCardNumber = result.getNum();
                            // The picked image is shown only after a successful recognition.
                            mIdPhoneTopView.showImage(mSelectedImages.get(0));
                            break;
                        case BrokerVerifyContract.RequestType.RecognitionIdBottom:
                            mAutoOrcStartDate = result.getStart_date();
                            mAutoOrcEndDate = result.getEnd_date();
                            mAutoOrcIssue = result.getIssue();
                            mIdPhoneBottomView.showImage(mSelectedImages.get(1));
                            break;
                        default:
                            break;
                    }
                    // Prefilled text has already triggered the watcher, but this call also covers
                    // the back side, which changes no text.
                    checkInputEmpty();
                    checkToBottom();
                } else {
                    showToast(R.string.card_recognition_fail);
                    switch (action) {
                        case BrokerVerifyContract.RequestType.RecognitionIdTop:
                            // Failure clears the recognized values for that side and drops its
                            // path, so the slot must be picked again before submit can pass.
                            mAutoOrcRealName = "";
                            mAutoOrcCardNumber = "";
                            mSelectedImages.remove(0);
                            break;
                        case BrokerVerifyContract.RequestType.RecognitionIdBottom:
                            mAutoOrcStartDate = "";
                            mAutoOrcEndDate = "";
                            mAutoOrcIssue = "";
                            mSelectedImages.remove(1);
                            break;
                        default:
                            break;
                    }
                    checkInputEmpty();
                }
            }
        });
    }

    @Override
    public void onSelectImage(int position) {
        // Opens the album for a single pick with the camera enabled; the chosen path comes back in
        // onActivityResult under REQUEST_CODE_GALLERY.
        mClickPosition = position;
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .checkedList(null)
                .start();
    }
}
