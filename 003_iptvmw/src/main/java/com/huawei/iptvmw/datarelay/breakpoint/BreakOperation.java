/*
 * Which of the two changes an OperateBreakpoints asks for: adding or deleting breakpoints.
 */
package com.huawei.iptvmw.datarelay.breakpoint;

public enum BreakOperation
{
    ADD, DELETE
}
