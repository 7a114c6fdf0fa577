package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply of user.php act user_deposit / echange_damigold: only error and message.
 */
public class Withdrawals1DTO extends CommonalityDTO {
}
