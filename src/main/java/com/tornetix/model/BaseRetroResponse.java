/*
 * Generic reply wrapper holding a message, a status flag and a result of type model. With no
 * setters, the fields stay null or false unless they are filled reflectively.
 */
package com.tornetix.model;

public class BaseRetroResponse<model>
{
    private String message;

    private boolean status;

    private model result;

    public String getMessage()
    {
        return message;
    }

    public boolean getStatus()
    {
        return status;
    }

    public model getResult()
    {
        return result;
    }
}
