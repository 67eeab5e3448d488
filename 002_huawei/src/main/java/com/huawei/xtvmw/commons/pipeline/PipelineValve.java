package com.huawei.xtvmw.commons.pipeline;

/**
 * One valve of a chain: each valve does its part and hands on to the next one, if any.
 *
 * @param <T> the type of the valves
 */
public abstract class PipelineValve<T>
{
    private T next;

    public T getNext()
    {
        return next;
    }

    public void setNext(T next)
    {
        this.next = next;
    }
}
