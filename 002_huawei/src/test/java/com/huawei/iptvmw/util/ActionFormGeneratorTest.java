package com.huawei.iptvmw.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The generator reads its description file from its folder and writes the form and the action
 * there.
 */
public class ActionFormGeneratorTest
{
    @Test
    public void trailingEmptyLineStillGeneratesFiles() throws Exception
    {
        File dir = new File("c:\\temp");
        boolean made = dir.mkdirs();
        File in = new File(dir, "UserForm.txt");
        File form = new File(dir, "UserForm.java");
        File action = new File(dir, "UserAction.java");
        try
        {
            FileOutputStream out = new FileOutputStream(in);
            out.write("userName,String,name,Y,NONE\n\n".getBytes("ISO8859_1"));
            out.close();
            new ActionFormGenerator("UserForm.txt");
            assertTrue(form.exists());
            assertTrue(action.exists());
        }
        finally
        {
            in.delete();
            form.delete();
            action.delete();
            if (made)
            {
                dir.delete();
            }
        }
    }
}
