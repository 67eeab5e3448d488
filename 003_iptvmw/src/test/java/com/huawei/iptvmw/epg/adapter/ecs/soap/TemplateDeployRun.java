/*
 * Builds an OperatingTemplateRequest from its seven arguments and sends it to the
 * OperatingTemplateIF service. The call goes over Axis local transport to an AxisServer loaded
 * from the web app's server-config.wsdd, so no HTTP server is needed. OperatingTemplateIFTest.run
 * parses the printed "RET " line. An exception from the call ends main without printing that line.
 */
package com.huawei.iptvmw.epg.adapter.ecs.soap;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;

import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateRequest;
import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateResponse;
import com.huawei.iptvmw.epg.adapter.ecs.bean.ParamInfoInstance;

/**
 * Runs one ECS template operation in a JVM of its own (its appserver.home sits in a Tomcat-like
 * folder, as the deploy paths expect): a SOAP call to the OperatingTemplateIF service as the EPG's
 * WEB-INF/server-config.wsdd deploys it (Axis local transport), then prints "RET code".
 * Arguments: flag ftpIP ftpPort ftpUser ftpPassword ftpPath templateName.
 */
public final class TemplateDeployRun
{
    /**
     * Namespace of the three bean types, used both for their type mappings and for the call's
     * parameter and return types.
     */
    private static final String BEANS = "http://bean.ecs.adapter.epg.iptvmw.huawei.com";

    private TemplateDeployRun()
    {
    }

    public static void main(String[] args) throws Exception
    {
        ParamInfoInstance param = new ParamInfoInstance();
        param.setFtpIP(args[1]);
        param.setFtpPort(Integer.parseInt(args[2]));
        param.setFtpUser(args[3]);
        param.setFtpPassword(args[4]);
        param.setFtpPath(args[5]);
        param.setTemplateName(args[6]);
        // Template type 0 and version "1" are fixed; only the flag, the FTP settings and the
        // template name come from the arguments.
        param.setTemplateType(0);
        param.setVersion("1");
        OperatingTemplateRequest req = new OperatingTemplateRequest();
        req.setFlag(Integer.parseInt(args[0]));
        req.setParamInfo(param);

        // The path is relative to the working directory, so the JVM must start in the folder that
        // holds 003_iptvmw. The ProcessBuilder in run keeps the parent's working directory.
        AxisServer engine = new AxisServer(new FileProvider("003_iptvmw/src/main/webapp/WEB-INF", "server-config.wsdd"));
        LocalTransport transport = new LocalTransport(engine);
        transport.setRemoteService("OperatingTemplateIF");
        Call call = (Call) new Service().createCall();
        call.setTransport(transport);
        // Each bean gets a serializer and a deserializer under BEANS and its simple class name, so
        // the request is encoded and the response decoded as those beans.
        for (Class<?> bean : new Class<?>[] {OperatingTemplateRequest.class, OperatingTemplateResponse.class,
            ParamInfoInstance.class})
        {
            QName type = new QName(BEANS, bean.getSimpleName());
            call.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
                new BeanDeserializerFactory(bean, type));
        }
        call.setOperationName(new QName("http://soap.ecs.adapter.epg.iptvmw.huawei.com", "getOperatingTemplateResponse"));
        call.addParameter("req", new QName(BEANS, "OperatingTemplateRequest"), ParameterMode.IN);
        call.setReturnType(new QName(BEANS, "OperatingTemplateResponse"), OperatingTemplateResponse.class);
        OperatingTemplateResponse resp = (OperatingTemplateResponse) call.invoke(new Object[] {req});
        System.out.println("RET " + resp.getRetCode());
        // exit ends the JVM even if the call left non-daemon threads running, so the parent's
        // waitFor returns.
        System.exit(0);
    }
}
