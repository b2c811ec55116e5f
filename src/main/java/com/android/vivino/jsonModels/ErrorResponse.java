package com.android.vivino.jsonModels;

/**
 * The body of an error answer: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResponse {
    private Error error;

    public Error getError() {
        return error;
    }

    public static class Error {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
