// Stand-in for the Umeng social SDK's share entity handed to post listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
