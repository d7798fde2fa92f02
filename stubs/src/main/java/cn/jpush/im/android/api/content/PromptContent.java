// Stand-in for the JMessage IM API's prompt content: a line of notice text shown in a conversation.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    private String promptText;
    private PromptType promptType;

    public PromptContent(String promptText, PromptType promptType) {
        this.promptText = promptText;
        this.promptType = promptType;
        contentType = ContentType.prompt;
    }

    public String getPromptText() {
        return promptText;
    }

    public enum PromptType {
        app_rprbs
    }
}
