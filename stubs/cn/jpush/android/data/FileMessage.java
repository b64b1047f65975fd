// Stand-in for the JPush SDK's cn.jpush.android.data.FileMessage: a push whose payload is a file,
// downloaded from url to filePath before the message is shown.
package cn.jpush.android.data;

public class FileMessage extends PushMessage {

    public String url;
    public String filePath;

    @Override
    public boolean isFileMessage() {
        return true;
    }
}
