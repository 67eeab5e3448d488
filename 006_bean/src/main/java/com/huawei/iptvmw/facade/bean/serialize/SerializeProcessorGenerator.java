/*
 * Generates Java source for one serialize processor per domain class by reflecting over compiled
 * classes, plus a type-code constants class and a Spring bean file listing the processors.
 * getAllClasses loads classes from an output folder. analyzeClasses records every superclass of
 * those classes in shared static state, and generate reads that state to pick one of three
 * processor shapes per class, so analyzeClasses must run first. Deserialize and serialize bodies
 * are built from setter and getter methods matched to declared fields and sorted by field name, so
 * reads and writes come out in the same order. Each concrete processor's class name is appended to
 * a shared list, which generateSerializeTypes and generateSerializerXML later turn into files.
 */
package com.huawei.iptvmw.facade.bean.serialize;

import com.huawei.iptvmw.facade.bean.info.TvodProduct;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ClassUtils;

public class SerializeProcessorGenerator
{
    /**
     * Root folder of compiled classes to scan. Package dots become backslashes beneath it, so the
     * path is Windows style and relative to the working directory.
     */
    private static String baseDir = ".\\output\\";
    
    /**
     * Source root under which generated files are written, with the package again turned into a
     * backslash path.
     */
    private static String destDir = ".\\src\\main\\";
    
    private static String destPackage = "com.huawei.iptvmw.facade.bean.serialize";
    
    private static String domainPackage = "com.huawei.iptvmw.facade.bean.info";
    
    /**
     * Every superclass except Object of the scanned classes, filled by analyzeClasses. generate
     * reads it to choose between an abstract generic processor, a subclass processor and a
     * standalone one.
     */
    private static Set<Class> parentClasses = new HashSet<Class>();
    
    /**
     * Simple names of classes whose concrete processor has been generated, in generation order. A
     * name's position in this list sets its type code in generateSerializeTypes.
     */
    private static List<String> serializeTypes = new ArrayList<String>();
    
    private static Map<Class, Object> initialData = new HashMap<Class, Object>();
    
    /**
     * ClassUtils methods are static, so this instance only serves as a handle for calling them.
     */
    private static ClassUtils clsUtil = new ClassUtils();
    
    /**
     * 获取指定Package所有类
     * 
     * @param packageName
     */
    public static Set<Class> getAllClasses(String packageName)
    {
        Set<Class> clses = new HashSet<Class>();
        
        // With baseDir .\output\ and package a.b, the path becomes .\output\a\b.
        String path = baseDir + packageName.replaceAll("\\.", "\\\\");
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory())
        {
            String[] clsNames = dir.list();
            for (int k = 0; k < clsNames.length; ++k)
            {
                // Drops the last six characters, the length of .class, so Service.class becomes
                // Service. Math.max stops a name shorter than six characters from giving a
                // negative index and reduces it to an empty simple name.
                String className = packageName + "." + clsNames[k].substring(0, Math.max(0, clsNames[k].length() - 6));
                try
                {
                    // Names ending in Test are skipped, so test classes get no processor.
                    if (!className.endsWith("Test"))
                    {
                        // Loading through this class's own loader means the domain classes must
                        // also be on the generator's classpath, not only in the folder.
                        clses.add(SerializeProcessorGenerator.class.getClassLoader().loadClass(className));
                        System.out.println("loaded class :" + className);
                    }
                }
                catch (ClassNotFoundException e)
                {
                    // A file with no loadable class is logged and skipped rather than ending the
                    // scan.
                    System.out.println("cannot find class :" + className);
                }
            }
        }
        else
        {
            // A missing folder yields an empty set, so analyzeClasses then records no parents.
            System.out.println("Error:" + dir.getAbsolutePath());
        }
        
        return clses;
    }
    
    /**
     * 分析所有的父类，从而确定自动生成的序列化器的多态
     * 
     * @param allClasses
     */
    public static void analyzeClasses(Set<Class> allClasses)
    {
        for (Class cls : allClasses)
        {
            // Collects every ancestor of every class: with A extends B and B extends C, both B and
            // C are added.
            parentClasses.addAll(clsUtil.getAllSuperclasses(cls));
        }
        // Without this removal, any class extending Object directly would match the subclass
        // branch in generate and extend a processor for Object.
        parentClasses.remove(Object.class);
        
        for (Class cls : parentClasses)
        {
            System.out.println("parent Classes : " + cls.getCanonicalName());
        }
    }
    
    /**
     * 生成序列化器
     * 
     * @param cls
     */
    public static String generate(Class cls)
    {
        StringBuffer src = new StringBuffer();
        src.append("package ");
        src.append(destPackage);
        src.append(";\r\n");
        src.append("\r\n");
        src.append("import ");
        src.append(cls.getCanonicalName());
        src.append(";\r\n");
        src.append("/**\r\n");
        src.append(" * 自定义领域对象序列化/反序列化\r\n");
        src.append(" * 由工具自动生成\r\n");
        src.append(" * \r\n");
        src.append(" * @author  x00000000\r\n");
        src.append(" * @version  [版本号, 2009-11-5]\r\n");
        src.append(" * @see  [相关类/方法]\r\n");
        src.append(" * @since  [产品/模块版本]\r\n");
        src.append(" */\r\n");
        // The type keyword and the rest of the declaration come from the branch chosen below.
        src.append("public ");
        
        // Inner classes return null before anything is written to disk.
        if (clsUtil.isInnerClass(cls))
        {
            return null;
        }
        else if (parentClasses.contains(cls.getSuperclass()))
        {
            // 父类需要加入到多态序列化器中
            String parentName = cls.getSuperclass().getSimpleName();
            
            // A class whose direct superclass is a recorded parent extends that parent's generic
            // processor, with itself as the type argument: Child extends Base gives
            // ChildSerializeProcessor extends BaseSerializeProcessor<Child>. Flag 1 makes its
            // generated methods call super first.
            src.append("class ");
            src.append(cls.getSimpleName());
            src.append("SerializeProcessor extends ");
            src.append(parentName);
            src.append("SerializeProcessor<");
            src.append(cls.getSimpleName());
            src.append(">\r\n");
            src.append("{\r\n");
            
            // 生成反序列化
            try
            {
                // Reflection exceptions are printed and generation goes on, so the class body is
                // still closed and written, possibly without its deserialize part.
                src.append(generateDeserialize(cls, 1));
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            
            // 生成序列化方法
            src.append(generateSerialize(cls, 1));
            
            src.append("}\r\n");
        }
        else if (parentClasses.contains(cls))
        {
            // 父类需要加入到多态序列化器中
            
            src.append("abstract class ");
            // A recorded parent becomes an abstract processor, generic in E bounded by the parent,
            // whose protected helpers handle the fields it declares. This branch is reached only
            // when the class's direct superclass is not itself a recorded parent, because the
            // branch above is tested first.
            src.append(cls.getSimpleName());
            src.append("SerializeProcessor<E extends ");
            src.append(cls.getSimpleName());
            src.append("> implements SerializeProcessor<E>\r\n");
            src.append("{\r\n");
            
            // 生成反序列化
            try
            {
                src.append(generateDeserialize(cls, 0));
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            
            // 生成序列化方法
            src.append(generateSerialize(cls, 0));
            
            src.append("}\r\n");
        }
        // 生成叶子节点的class
        else
        {
            // Any other class gets a standalone processor. Flag -1 emits canSupport, getType and a
            // deserialize that constructs the object itself, with no super call.
            src.append("class ");
            src.append(cls.getSimpleName());
            src.append("SerializeProcessor ");
            src.append("implements SerializeProcessor<");
            src.append(cls.getSimpleName());
            src.append(">\r\n");
            src.append("{\r\n");
            
            // 生成反序列化
            try
            {
                src.append(generateDeserialize(cls, -1));
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            
            // 生成序列化方法
            src.append(generateSerialize(cls, -1));
            
            src.append("}\r\n");
        }
        
        // The file name is the simple name plus SerializeProcessor.java, so Service is written as
        // ServiceSerializeProcessor.java under destDir and the package path.
        File testFile = new File(destDir + destPackage.replaceAll("\\.", "\\\\") + "\\" + cls.getSimpleName()
            + "SerializeProcessor.java");
        writeStr2File(src, testFile);
        
        return src.toString();
    }
    
    /**
     * Writes the whole buffer in one go, replacing earlier content because FileWriter is not
     * opened in append mode. I/O failures are printed, not thrown, and the writer is closed in
     * every case.
     */
    private static void writeStr2File(StringBuffer src, File testFile)
    {
        FileWriter fw = null;
        try
        {
            // The target folder must already exist. If it does not, the IOException is printed and
            // nothing is written. When the file already exists this call does nothing, and the
            // writer truncates the file anyway.
            testFile.createNewFile();
            
            fw = new FileWriter(testFile);
            fw.append(src.toString());
            fw.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            CommonUtils.closeQuietly(fw);
        }
    }
    
    /**
     * 生成所有的serializerTypes
     */
    public static void generateSerializeTypes()
    {
        // Must run after the generate calls, because it reads serializeTypes. With an empty list
        // it writes a class with no constants.
        File testFile = new File(destDir + destPackage.replaceAll("\\.", "\\\\") + "\\SerializeTypes.java");
        StringBuffer src = new StringBuffer();
        src.append("package ");
        src.append(destPackage);
        src.append(";\r\n");
        src.append("\r\n");
        src.append("public final class SerializeTypes\r\n");
        src.append("{\r\n");
        // Codes start at 101 and follow list order: the first generated class gets 101, the second
        // 102. Generating classes in a different order renumbers them.
        int k = 101;
        for (String type : serializeTypes)
        {
            src.append("public final static int ");
            src.append(type);
            src.append(" = ");
            src.append(k++);
            src.append(";\r\n");
        }
        src.append("}");
        writeStr2File(src, testFile);
    }
    
    /**
     * 生成domain-serializer.xml
     */
    public static void generateSerializerXML()
    {
        // Like the types file, this depends on generate having already filled serializeTypes. It
        // lists one bean per concrete processor, in list order.
        File testFile = new File(destDir + destPackage.replaceAll("\\.", "\\\\") + "\\domain-serializer.xml");
        StringBuffer src = new StringBuffer();
        src.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        src.append("<beans xmlns=\"http://www.springframework.org/schema/beans\"\r\n");
        src.append("    xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n");
        src.append("    xsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-2.0.xsd\">\r\n");
        src.append("\r\n");
        src.append("\r\n");
        
        for (String type : serializeTypes)
        {
            src.append("    <bean class=\"");
            src.append(destPackage);
            src.append(".");
            // For Service the entry names destPackage.ServiceSerializeProcessor.
            src.append(type);
            src.append("SerializeProcessor\"/>\r\n");
        }
        src.append("\r\n");
        src.append("</beans>");
        writeStr2File(src, testFile);
    }
    
    /**
     * 生成反序列化方法
     * 
     * @param cls
     * @throws NoSuchMethodException
     * @throws SecurityException
     */
    public static String generateDeserialize(Class cls, int parentFlag) throws SecurityException,
        NoSuchMethodException
    {
        StringBuffer src = new StringBuffer();
        // Flag 0, used for an abstract parent, emits only a protected deserialize that fills an
        // object the subclass already built. Parents are not added to serializeTypes, so they get
        // no type code and no bean.
        if (parentFlag == 0)
        {
            src.append("    @SuppressWarnings(\"unchecked\")\r\n");
            src.append("    protected E deserialize(SerializeInputStream in, E obj) throws Exception\r\n");
            src.append("    {\r\n");
            
            // 解析所有有set方法的成员变量
            generateSet(cls, src);
            src.append("        return obj;\r\n");
            src.append("    }\r\n");
        }
        else
        {
            src.append("    @SuppressWarnings(\"unchecked\")\r\n");
            src.append("    @Override\r\n");
            src.append("    public boolean canSupport(Class clazz)\r\n");
            src.append("    {\r\n");
            // canSupport matches the exact class only, so a subclass instance is not accepted by
            // its parent's processor.
            src.append("        return " + cls.getSimpleName() + ".class.equals(clazz);\r\n");
            src.append("    }\r\n");
            src.append("\r\n");
            src.append("    @Override\r\n");
            src.append("    public int getType()\r\n");
            src.append("    {\r\n");
            src.append("        return SerializeTypes." + cls.getSimpleName() + ";\r\n");
            src.append("    }\r\n");
            // Registering here is what puts the class into the types and bean files. generate must
            // have run for the class before generateSerializeTypes is called.
            serializeTypes.add(cls.getSimpleName());
            
            src.append("\r\n");
            src.append("    @Override\r\n");
            src.append("    public ");
            src.append(cls.getSimpleName());
            src.append(" deserialize(SerializeInputStream in) throws Exception\r\n");
            src.append("    {\r\n");
            src.append("        ");
            src.append(cls.getSimpleName());
            // The generated code needs a public no-argument constructor on the domain class.
            src.append(" obj = new ");
            src.append(cls.getSimpleName());
            src.append("();\r\n");
            if (parentFlag > 0)
            {
                // The parent's helper reads the inherited fields first. generateSerialize also
                // writes super first, so both sides keep the parent's fields ahead of the class's
                // own.
                src.append("        super.deserialize(in, obj);\r\n");
            }
            
            // 解析所有有set方法的成员变量
            generateSet(cls, src);
            src.append("        return obj;\r\n");
            src.append("    }\r\n");
        }
        
        return src.toString();
    }
    
    /**
     * 遍历所有的赋值函数
     * 
     * @param cls
     * @param src
     * @throws NoSuchMethodException
     */
    private static void generateSet(Class cls, StringBuffer src) throws NoSuchMethodException
    {
        // getDeclaredFields covers only fields declared in this class. Inherited fields are
        // handled by the parent processor through the super call.
        Field[] fds = cls.getDeclaredFields();
        final Map<String, Field> fids = new HashMap<String, Field>();
        for (Field fd : fds)
        {
            // Keys are the expected setter names: field serviceId maps to setServiceId.
            fids.put("set" + fd.getName().substring(0, 1).toUpperCase(Locale.getDefault()) + fd.getName().substring(1),
                fd);
        }
        
        List<Method> meds = new ArrayList<Method>();
        Method method;
        String methodName;
        for (Method m : cls.getMethods())
        {
            method = m;
            methodName = method.getName();
            // getMethods lists public methods, inherited ones included. A setter is kept only if
            // its name matches a declared field and that field also has a public no-argument
            // getter.
            if (methodName.startsWith("set") && fids.containsKey(methodName) && hasGetter(cls, fids.get(methodName)))
            {
                meds.add(method);
            }
        }
        
        // 对方法进行排序，确保服务端和客户端一致
        Collections.sort(meds, new Comparator<Method>()
            {
                
                @Override
                public int compare(Method o1, Method o2)
                {
                    
                    // Sorting on field name, the same key generateGet uses, is what lines up the
                    // read order with the write order: description, serviceId, serviceName,
                    // serviceType.
                    String name1 = fids.get(o1.getName()).getName();
                    
                    String name2 = fids.get(o2.getName()).getName();
                    
                    return name1.compareTo(name2);
                }
            });
        
        for (Method m : meds)
        {
            method = m;
            methodName = method.getName();
            // The setter's first parameter type chooses the read call.
            Class parameterType = method.getParameterTypes()[0];
            src.append("        obj.");
            src.append(methodName);
            // The setter name is appended without a parenthesis because the read expression
            // supplies it: setServiceType plus ((int)in.readInt() plus ); gives
            // obj.setServiceType((int)in.readInt());.
            src.append(defaultReadMethodName(parameterType));
            src.append(");\r\n");
            
            System.out.println(method.getName());
        }
    }
    
    private static boolean hasGetter(Class cls, Field fd)
    {
        // For a boolean or Boolean field the getter is isX, for every other type getX. A public
        // method with that name and no parameters counts as the getter.
        String prefix = (boolean.class.equals(fd.getType()) || Boolean.class.equals(fd.getType())) ? "is" : "get";
        String name = prefix + fd.getName().substring(0, 1).toUpperCase(Locale.getDefault()) + fd.getName().substring(1);
        for (Method m : cls.getMethods())
        {
            if (m.getName().equals(name) && m.getParameterTypes().length == 0)
            {
                return true;
            }
        }
        return false;
    }
    
    private static String defaultReadMethodName(Class type)
    {
        // Every returned expression starts with the opening parenthesis of the setter call. Scalar
        // reads add a cast to the parameter type, such as ((java.lang.String)in.readObject().
        StringBuffer prefix = new StringBuffer("((");
        prefix.append(type.getCanonicalName());
        prefix.append(")");
        // Primitives and their wrappers map to the same read call.
        if (int.class.equals(type) || Integer.class.equals(type))
        {
            return prefix.toString() + "in.readInt()";
        }
        else if (boolean.class.equals(type) || Boolean.class.equals(type))
        {
            return prefix.toString() + "in.readBoolean()";
        }
        else if (long.class.equals(type) || Long.class.equals(type))
        {
            return prefix.toString() + "in.readLong()";
        }
        else if (double.class.equals(type) || Double.class.equals(type))
        {
            return prefix.toString() + "in.readDouble()";
        }
        else if (short.class.equals(type) || Short.class.equals(type))
        {
            return prefix.toString() + "in.readShort()";
        }
        else if (int[].class.equals(type))
        {
            return prefix.toString() + "in.readIntArray()";
        }
        else if (long[].class.equals(type))
        {
            return prefix.toString() + "in.readLongArray()";
        }
        else if (short[].class.equals(type))
        {
            return prefix.toString() + "in.readShortArray()";
        }
        else
        {
            if (type.isArray())
            {
                // Other arrays are read with readObjectArray and their element class. The simple
                // name String[] minus its last two characters gives String, so the argument is
                // String.class.
                return "(in.readObjectArray("
                    + type.getSimpleName().substring(0, type.getSimpleName().length() - 2) + ".class)";
            }
            // Everything else, including String and other domain objects, is read with readObject
            // and cast back.
            return prefix.toString() + "in.readObject()";
        }
    }
    
    /**
     * 获取默认的写方法
     * 
     * @param type
     * @throws Exception
     */
    private static String defaultWriteMethodName(Class type) throws Exception
    {
        // Mirrors defaultReadMethodName branch for branch, so each field is written with the call
        // its reader expects. The text ends in obj. so that the getter name and ()); can follow.
        if (int.class.equals(type) || Integer.class.equals(type))
        {
            return "out.writeInt(obj.";
        }
        else if (boolean.class.equals(type) || Boolean.class.equals(type))
        {
            return "out.writeBoolean(obj.";
        }
        else if (long.class.equals(type) || Long.class.equals(type))
        {
            return "out.writeLong(obj.";
        }
        else if (double.class.equals(type) || Double.class.equals(type))
        {
            return "out.writeDouble(obj.";
        }
        else if (short.class.equals(type) || Short.class.equals(type))
        {
            return "out.writeShort(obj.";
        }
        else if (int[].class.equals(type))
        {
            return "out.writeIntArray(obj.";
        }
        else if (long[].class.equals(type))
        {
            return "out.writeLongArray(obj.";
        }
        else if (short[].class.equals(type))
        {
            return "out.writeShortArray(obj.";
        }
        else
        {
            if (type.isArray())
            {
                return "out.writeObjectArray(obj.";
            }
            else
            {
                return "out.writeObject(obj.";
            }
        }
    }
    
    /**
     * 遍历所有的get方法，生成序列化方法
     * 
     * @param cls
     */
    public static String generateSerialize(Class cls, int parentFlag)
    {
        StringBuffer src = new StringBuffer();
        src.append("\r\n");
        
        // Flag 0 emits serialize over the type variable E. Other flags use the concrete class, and
        // a flag above 0 writes the parent's fields first through super.
        if (parentFlag == 0)
        {
            src.append("    @Override\r\n");
            src.append("    public void serialize(SerializeOutputStream out, E obj) throws Exception\r\n");
            src.append("    {\r\n");
            try
            {
                generateGet(cls, src);
            }
            catch (Exception e)
            {
                // A reflection failure is printed and the method body is still closed, leaving it
                // partial.
                e.printStackTrace();
            }
            src.append("    }\r\n");
        }
        else
        {
            src.append("    @Override\r\n");
            src.append("    public void serialize(SerializeOutputStream out, ");
            src.append(cls.getSimpleName());
            src.append(" obj) throws Exception\r\n");
            src.append("    {\r\n");
            if (parentFlag > 0)
            {
                src.append("        super.serialize(out, obj);\r\n");
            }
            try
            {
                generateGet(cls, src);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            src.append("    }\r\n");
        }
        
        return src.toString();
    }
    
    /**
     * 遍历所有的get方法
     * 
     * @param cls
     * @param src
     * @throws Exception
     */
    private static void generateGet(Class cls, StringBuffer src) throws Exception
    {
        // As in generateSet, only declared fields count, keyed by their expected getter name: a
        // boolean field active maps to isActive, a String field code maps to getCode.
        Field[] fds = cls.getDeclaredFields();
        final Map<String, Field> fids = new HashMap<String, Field>();
        String prefix = null;
        for (Field fd : fds)
        {
            if (boolean.class.equals(fd.getType()) || Boolean.class.equals(fd.getType()))
            {
                prefix = "is";
            }
            else
            {
                prefix = "get";
            }
            
            fids.put(prefix + fd.getName().substring(0, 1).toUpperCase(Locale.getDefault()) + fd.getName().substring(1),
                fd);
        }
        
        List<Method> meds = new ArrayList<Method>();
        Method method;
        String methodName;
        for (Method m : cls.getMethods())
        {
            method = m;
            methodName = method.getName();
            // No matching setter is required here, only a public no-argument getter whose name
            // matches a declared field.
            if ((methodName.startsWith("get") || methodName.startsWith("is")) && fids.containsKey(methodName)
                && method.getParameterTypes().length == 0)
            {
                meds.add(method);
            }
        }
        
        // 对方法进行排序，确保服务端和客户端一致
        Collections.sort(meds, new Comparator<Method>()
            {
                
                @Override
                public int compare(Method method1, Method method2)
                {
                    
                    // Same field-name key as the setter sort, so each write lines up with the read
                    // at the same position.
                    String name1 = fids.get(method1.getName()).getName();
                    
                    String name2 = fids.get(method2.getName()).getName();
                    
                    return name1.compareTo(name2);
                }
            });
        
        for (Method m : meds)
        {
            method = m;
            methodName = method.getName();
            
            // The return type picks the write call: getServiceType returning int gives
            // out.writeInt(obj.getServiceType());.
            Class parameterType = method.getReturnType();
            src.append("        ");
            src.append(defaultWriteMethodName(parameterType));
            src.append(methodName);
            src.append("());\r\n");
            
            System.out.println(method.getName());
        }
        
    }
    
    /**
     * main方法
     * 
     * @param args
     */
    public static void main(String[] args)
    {
        // The scan and parent analysis run first because generate depends on parentClasses. Only
        // the TvodProduct processor is generated; the types file and the bean XML are not
        // rewritten here.
        Set<Class> allClasses = getAllClasses(domainPackage);
        analyzeClasses(allClasses);
        
        generate(TvodProduct.class);
    }
}
