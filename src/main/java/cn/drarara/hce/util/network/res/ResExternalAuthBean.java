package cn.drarara.hce.util.network.res;

import java.io.Serializable;

/**
 * KeyAuthentication 的结果：外部认证指令
 */
public class ResExternalAuthBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String COMMAND;
}
