// Build step: rewrites the support-library references of the given AARs to AndroidX.
// Usage: java -cp <jetifier-processor class path> Jetify.java <output dir> <aar class path>
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        Set<FileMapping> mappings = new HashSet<>();
        for (String path : args[1].split(File.pathSeparator)) {
            File in = new File(path);
            mappings.add(new FileMapping(in, new File(args[0], in.getName())));
        }
        processor.transform2(mappings, false, false);
    }
}
