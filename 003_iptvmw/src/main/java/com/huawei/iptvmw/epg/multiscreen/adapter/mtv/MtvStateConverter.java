package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanWrapperImpl;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.ServiceServer;
import com.huawei.xtvmw.repository.ConverterDepot;
import com.huawei.xtvmw.repository.DataConverter;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

/**
 * The data converter of a multiscreen topic, which AbstractMultiHolder.opertorRep4MTV takes from the ConverterDepot
 * of ServiceServer by the holder's topic once the MTV's sync results are written: the repository's entities of the
 * ids that have a row in the holder's table, each with the MTV state (mpStatus) of its row; an id without a row is
 * left out. Registered by WEB-INF/spring/facade.xml (init-method register).
 */
public class MtvStateConverter implements DataConverter
{
    private String topic;

    /** the MTV state of an id: one column, the id as its one parameter */
    private String sql;

    public void register()
    {
        ((ConverterDepot) ServiceServer.getInstance(ConverterDepot.class.getName())).register(topic, this);
    }

    public List load(List<String> ids, Connection connection) throws Exception
    {
        List<Entity> entities = new ArrayList<Entity>();
        PreparedStatement statement = connection.prepareStatement(sql);
        try
        {
            for (String id : ids)
            {
                statement.setString(1, id);
                ResultSet row = statement.executeQuery();
                Entity entity = row.next() ? RepositoryInf.Entry.getRepository().load(topic + "," + id) : null;
                if (null != entity)
                {
                    new BeanWrapperImpl(entity).setPropertyValue("mpStatus", row.getString(1));
                    entities.add(entity);
                }
                row.close();
            }
        }
        finally
        {
            statement.close();
        }
        return entities;
    }

    public void setTopic(String topic)
    {
        this.topic = topic;
    }

    public void setSql(String sql)
    {
        this.sql = sql;
    }
}
