// Stand-in for the Baidu TTS SDK's FileTools (com.baidu.tts.tools): the one file check the app uses.
package com.baidu.tts.tools;

import java.io.File;

public final class FileTools {
    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }
}
