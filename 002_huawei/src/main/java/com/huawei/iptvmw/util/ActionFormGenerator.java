/*
 * Generates Java source for a Struts ActionForm, plus a stub Action class, from a comma-separated
 * field description file kept in a fixed directory. Constructing an instance runs the whole job.
 * generate checks the name, then loadData passes each line to decode, which fills five parallel
 * lists. write then emits the form's fields, getters, setters and a validate method from those
 * lists, and finally calls writeActionClass. Both outputs go in the input's directory. The
 * optional model name must be set before generation, because both writers append it to their
 * package lines.
 */
package com.huawei.iptvmw.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ActionFormGenerator
{
    /**
     * The input is read from this directory and both outputs are written to it; names passed in
     * are joined to it with the platform separator.
     */
    private static final String FILE_PATH = "c:\\temp";

    private static final String FILE_TYPE = ".java";

    private static final String TAB_SPACE = "        ";

    private static final String SPACE = " ";

    /**
     * Index i in this list and the four below describes one form field, and decode fills all five
     * together, so they keep equal length; 50 is only an initial capacity.
     */
    private ArrayList parameter = new ArrayList(50);

    private ArrayList paraType = new ArrayList(50);

    private ArrayList notes = new ArrayList(50);

    private ArrayList validateOne = new ArrayList(50);

    private ArrayList validateTwo = new ArrayList(50);
    
    /**
     * Holds either nothing or a dot plus the model name; it is appended to the form and action
     * package names, so "user" adds ".user".
     */
    private String modelName = "";
    
    /**
     * Runs the full generation with no package suffix.
     */
    public ActionFormGenerator(String fileName)
    {
        generate(fileName);
    }
    
    public ActionFormGenerator(String fileName, String modelName)
    {
        // A null or blank name leaves the packages without a suffix; otherwise the untrimmed value
        // is used, and it must be stored before generate runs.
        if(modelName == null || "".equals(modelName.trim()))
            this.modelName ="";
        else
            this.modelName ="."+modelName;
        generate(fileName);
    }

    /**
     * 读取输入文件中的信息
     * @param filename String
     */
    private void loadData(String filename)
    {
        BufferedReader breader = null;
        try
        {
            // Reads in ISO8859_1, one field description per line. An IOException is printed and
            // then ends the run, so no output files are written.
            breader = new BufferedReader(new InputStreamReader(new FileInputStream(FILE_PATH +
                File.separator + filename), "ISO8859_1"));
            String line = "";
            while ( (line = breader.readLine()) != null)
            {
                decode(line);
            }
        }
        catch (IOException ie)
        {
            ie.printStackTrace();
            throw new RuntimeException(ie);
        }
        finally
        {
            if (breader != null)
            {
                try
                {
                    breader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * generate java code
     * @param filename String
     */
    private void generate(String filename)
    {
        // A null or empty name stops the JVM with status -1 before any file is touched.
        if (filename == null || filename.equals(""))
        {
            System.exit( -1);
        }
        // Loading must finish first, since write reads the lists that decode filled.
        loadData(filename);
        write(filename);
    }

    private void write(String filename)
    {
        PrintWriter pw = null;
        try
        {
            // The output name is the input name up to its first dot, so "UserForm.txt" gives
            // "UserForm.java"; a name without a dot makes substring throw
            // StringIndexOutOfBoundsException, which this catch does not handle.
            String src = filename.substring(0, filename.indexOf(".")) + FILE_TYPE;
            System.out.println("Start to generate a new file :" + src);
            // Opened in overwrite mode, so running twice on the same input replaces the existing
            // file.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(FILE_PATH + File.separator + src, false),
                    "ISO8859_1")));
            // The same prefix becomes the generated class name, so it must be a valid Java
            // identifier.
            writeHeader(pw, filename.substring(0, filename.indexOf(".")));
            writeBody(pw);
            writeEnd(pw);
            // The Action stub is a separate file, written with its own writer while this one is
            // still open.
            writeActionClass(filename);
        }
        catch (IOException e)
        {
            // Only opening the stream can throw here, because PrintWriter methods never throw
            // IOException; the trace is printed and the constructor returns normally.
            e.printStackTrace();
        }
        finally
        {
            if (pw != null)
            {
                pw.close();
            }
        }
    }

    private void writeHeader(PrintWriter pw, String className)
    {
        pw.println("/**");
        pw.println(" * <p>Title: </p>");
        pw.println(" * <p>Description: </p>");
        pw.println(" * <p>Copyright: Example Corp. Lmt. Copyright (c) 2002</p>");
        pw.println(" * <p>Company: example</p>");
        pw.println(" * @author");
        pw.println(" * @version 1.0");
        pw.println(" */");
        pw.println("");
        pw.println("package com.huawei.iptvmw.actionform"+modelName+";");
        pw.println("");
        pw.println("import org.apache.struts.action.ActionForm;");
        pw.println("import org.apache.struts.action.ActionError;");
        pw.println("import org.apache.struts.action.ActionErrors;");
        pw.println("import javax.servlet.http.HttpServletRequest;");
        pw.println("import org.apache.struts.action.ActionMapping;");
        pw.println("import com.huawei.iptvmw.util.FormatCertify;");
        pw.println("");
        pw.println("");
        pw.println("public class " + className + SPACE + "extends ActionForm ");
        pw.println("{");
    }

    private void writeBody(PrintWriter pw)
    {
        // Three passes over the same indexes produce the fields, then the getters, then the
        // setters, followed by one validate method.
        int size = parameter.size();
        for (int i = 0; i < size; i++)
        {
            // Emits a line such as "private String userName ; //user name", with the type token
            // copied verbatim and the note as a trailing comment.
            pw.println("        private " + paraType.get(i) + SPACE +
                       parameter.get(i) + SPACE + ";" + SPACE + "//" + notes.get(i));
        }
        pw.println();
        pw.println();

        for (int i = 0; i < size; i++)
        {
            pw.println("        /**");
            pw.println("         *获取"+notes.get(i));
            pw.println("         */");

            String name = (String) parameter.get(i);
            String first = name.substring(0, 1);
            // Only the first character is upper-cased, so "userName" gives getUserName; decode
            // never stores an empty name, so substring(0, 1) always has a character to take.
            String gettername = first.toUpperCase() + name.substring(1);

            pw.println("        public " + paraType.get(i) + SPACE + "get" +
                       gettername +"()");
            pw.println("        {");
            pw.println("                return "+name+SPACE+";");
            pw.println("        }");
            pw.println();
        }

        for (int i = 0; i < size; i++)
        {
            pw.println("        /**");
            pw.println("         *设置"+notes.get(i));
            pw.println("         */");

            String name = (String) parameter.get(i);
            String first = name.substring(0,1);
            String settername = first.toUpperCase() +name.substring(1);
            pw.println("        public void set" + settername + "(" +
                       paraType.get(i) + SPACE + parameter.get(i) + ")");
            pw.println("        {");
            pw.println("                this."+name+SPACE+"="+name+
                       SPACE+";");
            pw.println("        }");
            pw.println();
        }
        pw.println();
        pw.println("        public ActionErrors  validate(ActionMapping mapping, HttpServletRequest request)");
        pw.println("        {");
        pw.println("                ActionErrors errors = new ActionErrors();");
        // The generated checks call equals and length on the fields, so any field given a check
        // has to be declared as String for the output to compile.
        pw.println("                FormatCertify  fc =new FormatCertify();");
        pw.println("                //判断录入信息的完整性，并记录错误");
        pw.println("                //---------------一级校验--------------------------------");
        for(int i = 0;i < size; i ++)
        {
            // Only the exact, case-sensitive flag "Y" emits a required check, which adds
            // errors.required.msg under the field's name when the value is null or empty.
            if("Y".equals(validateOne.get(i)))
            {
               pw.println("                if("+(String)parameter.get(i)+" == null"+SPACE+
                   "||"+SPACE+(String)parameter.get(i)+".equals(\"\"))");
               pw.println("                        errors.add(\""+(String)parameter.get(i)+
                  "\",new ActionError(\"errors.required.msg\"));");
               pw.println("                ");
            }
        }
        pw.println("                //---------------二级校验--------------------------------");
        for (int i = 0; i < size; i++)
        {
            // validType holds the field name, not its type; the format type must be exactly DATE,
            // INTEGER or NUMBER, and any other value emits no second-level check.
            String validType = (String)parameter.get(i);
            if ("DATE".equals( (String) validateTwo.get(i)))
            {
                // The generated length() >= 1 guard skips format checks on empty values and leaves
                // those to the required check; a failure is stored under the field name plus
                // "Format" with message key errors.format.<field>.
                pw.println("                if(" + validType +
                           ".length() >=1 && (!fc.FormatDate(" + validType + ")))");
                pw.println("                {");
                pw.println("                        errors.add(\"" + validType +
                           "Format\",new ActionError(\"errors.format." +
                           validType + "\"));");
                pw.println("                }");
            }
            if ("INTEGER".equals( (String) validateTwo.get(i)))
            {
                pw.println("                if(" + validType +
                           ".length() >=1 && (!fc.FormatInteger(" + validType +
                           ")))");
                pw.println("                {");
                pw.println("                        errors.add(\"" + validType +
                           "Format\",new ActionError(\"errors.format." +
                           validType + "\"));");
                pw.println("                }");
            }
            if ("NUMBER".equals( (String) validateTwo.get(i)))
            {
                pw.println("                if(" + validType +
                           ".length() >=1 && (!fc.FormatNumber(" + validType +
                           ")))");
                pw.println("                {");
                pw.println("                        errors.add(\"" + validType +
                           "Format\",new ActionError(\"errors.format." +
                           validType + "\"));");
                pw.println("                }");
            }

        }
        // The literal newline plus println leaves a blank line after this comment in the output.
        pw.println(
            "                //---------------错误头（给用户错误提示信息）---------------------------\n");
        // The title error is added last and only when another check has already failed, so a valid
        // form returns an empty ActionErrors.
        pw.println("                if(errors.size()>0)");
        pw.println(
            "                        errors.add(\"title\",new ActionError(\"errors.title\"));");
        pw.println("");
        pw.println("                return errors;");
        pw.println("        }");

    }

    private void writeEnd(PrintWriter pw)
    {
        pw.println("}");
        pw.println("//End of class");
    }

    private void decode(String paras)
    {
        // Each line needs at least five tokens: name, type, note, required flag, format type.
        // A blank line is skipped; fewer tokens make nextToken throw NoSuchElementException. Extra
        // tokens are ignored. StringTokenizer skips empty tokens, so ",," shifts later columns left.
        if (paras.trim().length() == 0)
        {
            return;
        }
        // If a later nextToken throws, the earlier lists already hold one extra entry; the
        // NoSuchElementException escapes loadData and ends generation, so write never reads them.
        StringTokenizer tok = new StringTokenizer(paras, ",");
        parameter.add(tok.nextToken());
        paraType.add(tok.nextToken());
        notes.add(tok.nextToken());
        validateOne.add(tok.nextToken());
        validateTwo.add(tok.nextToken());
    }

    /**
     * Public, so it can run on its own, but it still reads modelName for both package lines.
     */
    public void writeActionClass(String filename)
    {
        String name = filename.substring(0, filename.indexOf("."));
        // The Action name is the prefix cut before its last "F", so "UserForm.txt" gives "User"
        // and then UserAction.java; a prefix with no F makes substring throw.
        name = name.substring(0, name.lastIndexOf("F"));
        String classname = name + "Action";
        String fname = classname + ".java";
        // Returns before opening anything if the stub exists, so the append-mode writer below is
        // only opened on a name with no existing file.
        if (new File(FILE_PATH + File.separator + fname).exists())
            return;
        PrintWriter pw = null;
        try
        {
            // An existing Action file is left as it is, so reruns keep any edits made to it.
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(FILE_PATH + File.separator + fname, true),
                    "ISO8859_1")));
            System.out.println("Start to generate a new file:" + fname);
            pw.println("/**");
            pw.println(" * <p>Title: </p>");
            pw.println(" * <p>Description: </p>");
            pw.println(" * <p>Copyright: Example Corp. Lmt. Copyright (c) 2002</p>");
            pw.println(" * <p>Company: example</p>");
            pw.println(" * @author");
            pw.println(" * @version 1.0");
            pw.println(" */");
            pw.println();
            pw.println("package com.huawei.iptvmw.actionclass"+modelName+";");
            pw.println();
            pw.println("import javax.servlet.http.HttpServletRequest;");
            pw.println("import javax.servlet.http.HttpServletResponse;");
            pw.println("import org.apache.struts.action.*;");
            // The wildcard import of the form package lets the stub use generated forms without
            // naming them.
            pw.println("import com.huawei.iptvmw.actionform"+modelName+".*;");
            pw.println();
            pw.println();
            pw.println("public class " + classname + SPACE + "extends Action ");
            pw.println("{");
            pw.println(
                "        public ActionForward perform(ActionMapping   mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)");
            pw.println("        {");
            pw.println("                //在此处进行后台业务逻辑的调用及返回结果");
            pw.println("                return mapping.findForward(\"\");");
            pw.println("        }");
            pw.println("}");
            pw.println();
        }
        catch (IOException ie)
        {
            // An opening failure is printed and no stub is written; the form file already written
            // is unaffected.
            ie.printStackTrace();
        }
        finally
        {
            if (pw != null)
            {
                pw.close();
            }
        }
    }

    /**
     * @param args String[]
     */
    public static void main(String[] args)
    {
        // Prints the first argument and exits with -1 only when that element is null; it does not
        // create a generator.
        System.out.println(args[0]);
        if (args[0] == null)
        {
            System.out.println("无效的参数");
            System.exit( -1);
        }
    }

}
