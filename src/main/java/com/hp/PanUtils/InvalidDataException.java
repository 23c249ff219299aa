package com.hp.PanUtils;

//thrown when a value given on a command line or in a setting can't be read
public class InvalidDataException extends Exception
{
    public InvalidDataException()
    {
        super();
    }

    public InvalidDataException(String message)
    {
        super(message);
    }
}
