package cn.org.torlania.starter.id.common;

import lombok.Data;

/**
 * An id and the status it was made with.
 */
@Data
public class Result {
    private final long id;
    private final Status status;
}
