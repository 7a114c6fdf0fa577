package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of supplier.php act supplier_order_list (a supplier's sales orders). Its rows are order
 * rows, so the bean is OrderDetailedDTO's.
 */
public class OrderDetailed2DTO extends OrderDetailedDTO {
}
