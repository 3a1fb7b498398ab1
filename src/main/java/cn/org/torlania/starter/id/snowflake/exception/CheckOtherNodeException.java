/*
 * Unchecked exception that passes its message straight to RuntimeException.
 */
package cn.org.torlania.starter.id.snowflake.exception;

public class CheckOtherNodeException extends RuntimeException{
    public CheckOtherNodeException(String message) {
        super(message);
    }
}
