/*
 * Enumerates two outcome states: a normal success and an exception case.
 */
package cn.org.torlania.starter.id.common;

public enum Status {
    SUCCESS, EXCEPTION
}
