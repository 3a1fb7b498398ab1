/*
 * Unchecked exception that passes its message straight to RuntimeException.
 */
package cn.org.torlania.starter.id.snowflake.exception;

/**
 * 校验时钟回拨的异常
 */
public class ClockGoBackException extends RuntimeException {

    public ClockGoBackException(String message) {
        super(message);
    }
}
