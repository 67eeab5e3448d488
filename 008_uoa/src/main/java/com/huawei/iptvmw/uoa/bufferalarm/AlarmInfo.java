package com.huawei.iptvmw.uoa.bufferalarm;

/**
 * 告警信息: the module that raises an alarm, the alarm ID and its kind (1 fault, 2 repair,
 * 3 event). Two alarms compare as 0 when module code, module name, alarm ID and kind are all
 * equal, so EPGAlarmTaskHandle can count identical alarms after sorting.
 * @see AlarmTask
 */
public class AlarmInfo implements Comparable
{
    private int moduleCode = -1;

    private String moduleName = null;

    private long alarmID = -1;

    private long alarmKind = -1;

    public int getModuleCode()
    {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode)
    {
        this.moduleCode = moduleCode;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public long getAlarmID()
    {
        return alarmID;
    }

    public void setAlarmID(long alarmID)
    {
        this.alarmID = alarmID;
    }

    public long getAlarmKind()
    {
        return alarmKind;
    }

    public void setAlarmKind(long alarmKind)
    {
        this.alarmKind = alarmKind;
    }

    /**
     * Orders by module code, module name (null first), alarm ID, then alarm kind.
     */
    public int compareTo(Object o)
    {
        AlarmInfo other = (AlarmInfo) o;
        if (moduleCode != other.moduleCode)
        {
            return moduleCode < other.moduleCode ? -1 : 1;
        }
        if (null == moduleName ? null != other.moduleName : !moduleName.equals(other.moduleName))
        {
            if (null == moduleName)
            {
                return -1;
            }
            return null == other.moduleName ? 1 : moduleName.compareTo(other.moduleName);
        }
        if (alarmID != other.alarmID)
        {
            return alarmID < other.alarmID ? -1 : 1;
        }
        if (alarmKind != other.alarmKind)
        {
            return alarmKind < other.alarmKind ? -1 : 1;
        }
        return 0;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(96);
        sb.append("AlarmInfo[moduleCode=").append(moduleCode);
        sb.append(", moduleName=").append(moduleName);
        sb.append(", alarmID=").append(alarmID);
        sb.append(", alarmKind=").append(alarmKind);
        sb.append("]");
        return sb.toString();
    }
}
