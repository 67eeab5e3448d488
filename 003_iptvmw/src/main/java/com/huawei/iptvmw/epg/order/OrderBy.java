package com.huawei.iptvmw.epg.order;

/**
 * 排序条件.
 */
public abstract class OrderBy
{
    /**
     * 节目排序服务.
     */
    public static final ContentOrderService Content = new ContentOrderService();

    /**
     * 栏目排序服务.
     */
    public static final CategoryOrderService Category = new CategoryOrderService();

    /**
     * 点播排序服务.
     */
    public static final VodOrderService VOD = new VodOrderService();

    /**
     * 频道排序服务.
     */
    public static final ChannelOrderService Channel = new ChannelOrderService();

    /**
     * 业务包排序服务.
     */
    public static final ServiceOrderService Service = new ServiceOrderService();

    /**
     * 文本推荐位排序服务.
     */
    public static final AdTextOrderService AdText = new AdTextOrderService();

    /**
     * 角标信息排序服务.
     */
    public static final BulletinOrderService Bulletin = new BulletinOrderService();

    /**
     * 回看排序服务.
     */
    public static final PlaybillOrderService Playbill = new PlaybillOrderService();

    /**
     * 增值业务排序服务.
     */
    public static final VasOrderService VAS = new VasOrderService();

    /**
     * 考试问卷排序服务.
     */
    public static final ExamQuestionOrderService ExamQuestion = new ExamQuestionOrderService();

    /**
     * 历史排序服务.
     */
    public static final HistoryOrderService History = new HistoryOrderService();

    /**
     * 费用账单排序服务.
     */
    public static final BillOrderService Bill = new BillOrderService();

    /**
     * 订购信息排序服务.
     */
    public static final OrderInfoOrderService OrderInfo = new OrderInfoOrderService();

    /**
     * 专家答疑问题排序服务.
     */
    public static final ExpertAnswerQuestionOrderService ExamAnswerQuestion = new ExpertAnswerQuestionOrderService();

    /**
     * 首页参数信息排序服务.
     */
    public static final FirstPageParamOrderService FirstPageParam = new FirstPageParamOrderService();

    /**
     * 问答排序服务.
     */
    public static final CommunityContentOrderService CommunityContent = new CommunityContentOrderService();

    /**
     * 点位.
     */
    public static final LocaPointOrderService LocaPoint = new LocaPointOrderService();

}
