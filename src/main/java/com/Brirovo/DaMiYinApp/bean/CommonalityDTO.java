package com.Brirovo.DaMiYinApp.bean;

/**
 * Reply that carries only the result: error (1 = success) and message.
 */
public class CommonalityDTO {

    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
