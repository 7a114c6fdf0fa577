package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of order.php act saleman_list (orders waiting for or past the salesman's voucher audit).
 * Its rows are order rows like those of order_list, so the bean is OrderDetailedDTO's.
 */
public class OrderDetailed1DTO extends OrderDetailedDTO {
}
