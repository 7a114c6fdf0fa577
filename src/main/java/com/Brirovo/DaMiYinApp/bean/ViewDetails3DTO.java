package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of supplier.php act supplier_account_list searched by ordersn: the same rows as
 * BillingDetailsDTO.
 */
public class ViewDetails3DTO extends BillingDetailsDTO {
}
