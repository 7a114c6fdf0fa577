package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of promoter.php act promoter_client (the customers a promoter brought in). Its rows are
 * customer rows, so the bean is ClientManagementDTO's.
 */
public class Spread1DTO extends ClientManagementDTO {
}
