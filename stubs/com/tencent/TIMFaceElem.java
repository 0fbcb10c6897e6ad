// Stand-in for the Tencent IM SDK (TIM): face (sticker) element. The app sends its emoji as text,
// so the in-process service never produces one.
package com.tencent;

public class TIMFaceElem extends TIMElem {

    private byte[] data;

    public TIMFaceElem() {
        super(TIMElemType.Face);
    }

    public byte[] getData() {
        return data;
    }
}
