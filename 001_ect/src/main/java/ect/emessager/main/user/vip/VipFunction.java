/*
 * Describes one privilege: its membership type, its function id, whether it is enabled, a limit
 * count and a dispose type. The three-argument constructor leaves vipType and vipServeId at 0, and
 * neither constructor sets the two ext fields.
 */
package ect.emessager.main.user.vip;

public class VipFunction {
    public int vipType;
    public int vipServeId;
    public int isEnable;
    public String controlExt1;
    public String controlExt2;
    public int limitCount;
    public int disposeType;

    public VipFunction(int isEnable, int limitCount, int disposeType) {
        this.isEnable = isEnable;
        this.limitCount = limitCount;
        this.disposeType = disposeType;
    }

    public VipFunction(int vipType, int vipServeId, int isEnable, int limitCount, int disposeType) {
        this.vipType = vipType;
        this.vipServeId = vipServeId;
        this.isEnable = isEnable;
        this.limitCount = limitCount;
        this.disposeType = disposeType;
    }
}
