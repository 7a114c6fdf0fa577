package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of supplier.php act change_rice_gold_order_list (orders whose commission can be exchanged
 * for rice coins). Its rows are order rows, so the bean is OrderDetailedDTO's.
 */
public class Witedrawals extends OrderDetailedDTO {
}
