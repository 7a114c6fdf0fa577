/*
 * Screen for suggesting a new supplier. Three text fields collect the supplier name, contact name
 * and phone number, and are annotated for view binding. The submit button's click runs the checks
 * in addSupplier and passes the values to the presenter. The outcome returns through
 * onRequestFinish, where request type 0 closes the screen on success.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.Utils;

public class AddSupplierActivity extends BaseMvpActivity<AddSupplierPresenter> implements AddSupplierContract.IView{

    @BindView(R.id.add_supplier_name_view)
    private EditText mSupplierNameView;

    @BindView(R.id.add_supplier_contact_view)
    private EditText mContactNameView;

    @BindView(R.id.add_supplier_phone_view)
    private EditText mContactPhoneView;

    /**
     * Marked BindClick as well as BindView so its taps reach onClick below; the text fields only
     * need binding.
     */
    @BindClick
    @BindView(R.id.add_supplier_submit_button)
    private Button mSubmitButton;


    /**
     * 打开页面
     *
     * @param context
     */
    public static void open(Context context) {
        // Plain explicit intent with no extras, since the screen needs no input to start.
        context.startActivity(new Intent(context, AddSupplierActivity.class));
    }

    @Override
    protected AddSupplierPresenter createPresenter() {
        return new AddSupplierPresenter();
    }

    @Override
    protected void initView() {
        setHeadTitle(R.string.suggest_supplier);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base handler runs first so any shared click handling still happens before the submit
        // check.
        super.onClick(v);
        if (v == mSubmitButton) {
            addSupplier();
        }
    }

    @Override
    public void addSupplier() {
        String supplierName = mSupplierNameView.getText().toString();
        String contactName = mContactNameView.getText().toString();
        String mobile = mContactPhoneView.getText().toString();

        // Checks run in this order and stop at the first failure with one toast. For example, a
        // filled name, an empty contact and a malformed phone only show the contact message.
        if (TextUtils.isEmpty(supplierName)) {
            showToast(R.string.supplier_name_no_empty);
            return;
        }

        if (TextUtils.isEmpty(contactName)) {
            showToast(R.string.contact_name_no_empty);
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.phone_number_no_empty);
            return;
        }

        // The format check comes after the empty check, so an empty number reports the empty
        // message rather than the format one.
        if (!Utils.isMobile(mobile)) {
            showToast(R.string.phone_number_error);
            return;
        }

        // Reached only when all four checks pass; the server's answer comes back through
        // onRequestFinish.
        mPresenter.addSupplier(supplierName, contactName, mobile);
    }

    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);
        // Type 0 is the submit. On success the screen closes; on failure it stays open with the
        // typed text still in the fields.
        if (requestType == 0) {
            if (success) {
                finish();
            }
        }
    }


    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.add_supplier_activity;
    }
}
