/*
 * Unchecked exception that passes its message straight to RuntimeException.
 */
package cn.org.torlania.starter.id.snowflake.exception;

/**
 * 时间在服务器上回退的异常
 */
public class CheckLastTimeException extends RuntimeException{

    public CheckLastTimeException(String msg) {
        super(msg);
    }
}
