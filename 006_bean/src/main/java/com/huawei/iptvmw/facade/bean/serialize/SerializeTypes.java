/*
 * Holds one int type code per serializable domain class, each constant named exactly after the
 * class's simple name; generated processors return it from getType. The codes range from 101 to
 * 203 and no two constants share a value. Because these are compile-time constants, javac copies
 * their values into every class that reads them. A changed value therefore takes effect in a
 * processor only after that processor is recompiled.
 */
package com.huawei.iptvmw.facade.bean.serialize;

public final class SerializeTypes
{
    /**
     * 101 is the code generateSerializeTypes gives the first name in its list; later names count
     * up by one.
     */
    public final static int SystemParam = 101;
    
    public final static int Product = 102;
    
    public final static int FavoriteItem = 103;
    
    public final static int ExamPaperQuestion = 104;
    
    public final static int Category = 105;
    
    public final static int Rating = 106;
    
    public final static int StbServAddress = 107;
    
    /**
     * Returned by ServiceSerializeProcessor.getType.
     */
    public final static int Service = 108;
    
    public final static int AlarmParam = 109;
    
    public final static int PublishRelation = 110;
    
    public final static int TrailerBGMusic = 111;
    
    public final static int BookmarkItem = 112;
    
    public final static int AdText = 113;
    
    public final static int Bill = 114;
    
    public final static int EpgTemplate = 115;
    
    public final static int Theme = 116;
    
    public final static int ExamQuestion = 117;
    
    public final static int UserExtension = 118;
    
    public final static int Boss = 119;
    
    public final static int UserSubscribe = 120;
    
    public final static int ExamPaper = 121;
    
    public final static int MixedChannelRelation = 122;
    
    public final static int PPVInfoItem = 123;
    
    public final static int AesKeyInfo = 124;
    
    /**
     * Returned by ServicesEntrySerializeProcessor.getType.
     */
    public final static int ServicesEntry = 125;
    
    public final static int LockItem = 126;
    
    public final static int FmcRecommondInfo = 127;
    
    public final static int IrdetoCAParams = 128;
    
    public final static int DomainConstants = 129;
    
    public final static int Area = 130;
    
    public final static int AcsInfo = 131;
    
    public final static int MonthInfoItem = 132;
    
    public final static int SitcomItem = 133;
    
    public final static int EPGParam = 134;
    
    public final static int Cast = 135;
    
    public final static int ChannelMediaFile = 136;
    
    public final static int CastVODRelation = 137;
    
    public final static int VOD = 138;
    
    public final static int LayoutContentRelation = 139;
    
    public final static int Channel = 140;
    
    public final static int PPPoESpecial = 141;
    
    public final static int EpgGroup = 142;
    
    public final static int Epg = 143;
    
    public final static int ChannelLogo = 144;
    
    public final static int MobileModel = 145;
    
    public final static int Playbill = 146;
    
    public final static int VODMediaFile = 147;
    
    public final static int VAS = 148;
    
    public final static int VodAppraisementInfo = 149;
    
    public final static int SP = 150;
    
    public final static int Eds = 151;
    
    public final static int History = 152;
    
    public final static int Bulletin = 153;
    
    public final static int ExpertAnswerQuestion = 154;
    
    public final static int ExamResultItem = 155;
    
    public final static int OrderInfo = 156;
    
    /**
     * Returned by SitcomBookmarkItemSerializeProcessor.getType.
     */
    public final static int SitcomBookmarkItem = 157;
    
    public final static int EvaluateResultItem = 158;
    
    public final static int ExamCriterion = 159;
    
    public final static int FirstPageParam = 161;
    
    /**
     * The processor produced by the generator's main refers to this constant in getType, so it
     * must keep exactly this spelling.
     */
    public final static int TvodProduct = 162;
    
    public final static int User = 163;
    
    public final static int EpgDefaultTemplate = 164;
    
    public final static int MultiProduct = 165;
    
    public final static int ContentRelationInfo = 166;
    
    /**
     * Names copy class simple names as they are, lower-case first letters included, because
     * generated getType code writes SerializeTypes followed by a dot and the simple name.
     */
    public final static int fccRputeInfo = 167;
    
    public final static int streamModeAddress = 168;
    
    public final static int stbParm = 169;
    
    public final static int LazyUser = 170;
    
    public final static int COMMUNITYPOLICY = 171;
    
    public final static int communityContent = 172;
    
    public final static int LocaPoint = 173;
    
    public final static int EpgGroupTemplateBindingInfo = 174;
    
    public final static int BOOTPICSTRATEGY = 175;
    
    public final static int WisCategory = 176;
    
    public final static int WisText = 177;
    
    public final static int WisPost = 178;
    
    public final static int RestClientInfo = 179;
    
    public final static int AcsClusterInfo = 180;
    
    public final static int UserClusterMapping = 181;
    
    public final static int OperatingPlatForm = 182;
    
    public final static int PlatFormAreas = 183;
    
    public final static int PlatFormStbDomains = 184;
    
    public final static int PlatFormServicesEntry = 185;
    
    public final static int PlatFormChannelLogo = 186;
    
    public final static int PlatFormChannel = 187;
    
    public final static int MultiMixStrategy = 188;
    
    public final static int PlaybillMediaFile = 189;
    
    public final static int UserGroup = 190;
    
    public final static int TopFee = 191;
    
    public final static int UserTopFee = 192;
    
    public final static int BfmVOD = 193;
    
    public final static int ChannelBitRelation = 194;
    
    public final static int ErrorCodeRelation = 195;
    
    public final static int PricePlan = 196;
    
    public final static int DeskTop = 197;
    
    public final static int Screen = 198;
    
    public final static int Seat = 199;
    
    public final static int BizdomainPolicy = 200;
    
    public final static int IpBizdomainInfo = 201;
    
    public final static int PictureInfo = 202;
    
    public final static int SeatDync = 203;
    
}
