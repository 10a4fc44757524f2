/*
 * Builds a WeChat music video share message from an argument map plus optional thumbnail bytes,
 * produced when invoke is called. Required keys are read through requireNonNull, so a missing one
 * throws NullPointerException, and a value of the wrong type throws ClassCastException. Optional
 * keys are copied only when their value has the expected type and are otherwise left unset.
 */
package unnamed;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class WeChatMusicVideoFactory implements Function0<WXMediaMessage> {
    public final Map map;
    public final byte[] thumbData;

    public WeChatMusicVideoFactory(Map map, byte[] thumbData) {
        this.map = map;
        this.thumbData = thumbData;
    }

    @Override
    public final WXMediaMessage invoke() {
        WXMusicVideoObject musicVideoObject = new WXMusicVideoObject();
        musicVideoObject.musicUrl = (String) Objects.requireNonNull(map.get("musicUrl"));
        musicVideoObject.musicDataUrl = (String) Objects.requireNonNull(map.get("musicDataUrl"));
        musicVideoObject.singerName = (String) Objects.requireNonNull(map.get("singerName"));
        // Any Number is accepted and truncated to int, so 3.9 becomes 3.
        musicVideoObject.duration = ((Number) Objects.requireNonNull(map.get("duration"))).intValue();
        if (map.get("songLyric") instanceof String songLyric) musicVideoObject.songLyric = songLyric;
        if (map.get("albumName") instanceof String albumName) musicVideoObject.albumName = albumName;
        if (map.get("musicGenre") instanceof String musicGenre) musicVideoObject.musicGenre = musicGenre;
        if (map.get("issueDate") instanceof Number issueDate) musicVideoObject.issueDate = issueDate.longValue();
        if (map.get("identification") instanceof String identification) musicVideoObject.identification = identification;

        WXMediaMessage mediaMessage = new WXMediaMessage(musicVideoObject);
        mediaMessage.title = (String) Objects.requireNonNull(map.get("title"));
        // A missing or non-string description becomes an empty string, while messageExt falls back
        // to null.
        mediaMessage.description = map.get("description") instanceof String description ? description : "";
        mediaMessage.messageExt = map.get("messageExt") instanceof String messageExt ? messageExt : null;

        // The thumbnail is handed to WxApiHolder.limitSize with 32768 as its limit; without
        // thumbnail bytes the field is never set.
        if (thumbData != null) {
            mediaMessage.thumbData = WxApiHolder.limitSize(thumbData, 32768);
        }
        return mediaMessage;
    }
}
