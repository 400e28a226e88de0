// Stand-in for the app's backend: an account kept by the stand-in server.
package standin;

public class Account {
    public String id, phone, name, passwordMd5, resumeId, referralCode, referrerId, accid163, token163, openId, unionId;
    public String identity = "", companyName = "", headPortrait = "", memberName = "", memberDate = "";
    public int type, integral;
    public boolean member;
    public long createTime = System.currentTimeMillis();
}
