/*
 * Serializes BackupFile as seven indexed fields: format, formatVersion, schemaVersion, exportedAt,
 * exportedAtZone, settings and habits. The static block builds the descriptor with those names in
 * that order. a supplies the element serializers in the same order, b decodes and d encodes by
 * those indices, so all four must agree on positions. b records which fields were read in a
 * bitmask and passes it to the BackupFile constructor. d leaves out the first three fields when
 * they hold their default values.
 */
package unnamed;

import java.util.List;

public final class BackupFileSerializer implements lh0 {
    /**
     * Singleton created in the static block and also handed to the descriptor as its owner.
     */
    public static final BackupFileSerializer INSTANCE;

    private static final dy1 descriptor;

    @Override
    public ns0[] a() {
        xu0[] tArr = BackupFile.serializers;
        return new ns0[] { c42.a, zp0.a, zp0.a, c42.a, c42.a, BackupSettingsSerializer.INSTANCE, (ns0) tArr[6].getValue() };
    }

    @Override
    public dy1 c() {
        return descriptor;
    }

    @Override
    public Object b(x32 x32Var) {
        dy1 descriptor2 = descriptor;
        // Opens the structure. It is closed by x after the loop, which runs only when decoding
        // finished without an exception.
        x32 decoder = x32Var.b(descriptor2);
        xu0[] tArr = BackupFile.serializers;
        // Each bit of mask marks a field that was read
        int mask = 0;
        int formatVersion = 0;
        int schemaVersion = 0;
        String format = null;
        String exportedAt = null;
        String exportedAtZone = null;
        BackupSettings settings = null;
        List habits = null;
        boolean reading = true;
        while (reading) {
            // m yields the next field index present in the input, or -1 at the end. Example: input
            // holding only format and habits sets mask to 1|64 = 65, and every other local keeps
            // its initial value.
            int index = decoder.m(descriptor2);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    format = decoder.w(descriptor2, 0);
                    mask |= 1;
                    continue;
                case 1:
                    formatVersion = decoder.o(descriptor2, 1);
                    mask |= 2;
                    continue;
                case 2:
                    schemaVersion = decoder.o(descriptor2, 2);
                    mask |= 4;
                    continue;
                case 3:
                    exportedAt = decoder.w(descriptor2, 3);
                    mask |= 8;
                    continue;
                case 4:
                    exportedAtZone = decoder.w(descriptor2, 4);
                    mask |= 16;
                    continue;
                case 5:
                    // The previously decoded settings, or null, is passed as the prior value to
                    // the nested decode.
                    settings = (BackupSettings) decoder.t(descriptor2, 5, BackupSettingsSerializer.INSTANCE, settings);
                    mask |= 32;
                    continue;
                case 6:
                    habits = (List) decoder.t(descriptor2, 6, (ns0) tArr[6].getValue(), habits);
                    mask |= 64;
                    continue;
                default:
                    // Any index outside 0..6 aborts decoding with bs0 carrying that index.
                    throw new bs0(index);
            }
        }

        decoder.x(descriptor2);
        // The mask goes to BackupFile together with the values, so the constructor receives which
        // of the seven fields appeared in the input.
        return new BackupFile(mask, format, formatVersion, schemaVersion, exportedAt, exportedAtZone, settings, habits);
    }

    @Override
    public void d(y32 y32Var, Object obj) {
        BackupFile backupFile = (BackupFile) obj;
        backupFile.getClass();
        int schemaVersion = backupFile.schemaVersion;
        int formatVersion = backupFile.formatVersion;
        String format = backupFile.format;
        dy1 descriptor2 = descriptor;
        // Opens the output structure. It is closed by m after all seven fields have been handled.
        y32 encoder = y32Var.a(descriptor2);
        xu0[] tArr = BackupFile.serializers;
        // Fields still at their default values are skipped unless the format asks for them
        if (encoder.o(descriptor2) || !sq0.p(format, "constanza.backup")) {
            // Example: format "constanza.backup", formatVersion 2 and schemaVersion 4 write none
            // of the first three fields unless encoder.o returns true.
            encoder.l(descriptor2, 0, format);
        }

        if (encoder.o(descriptor2) || formatVersion != 2) {
            encoder.e(1, formatVersion, descriptor2);
        }

        if (encoder.o(descriptor2) || schemaVersion != 4) {
            encoder.e(2, schemaVersion, descriptor2);
        }

        // Fields 3 to 6 are written every time, with no default check.
        encoder.l(descriptor2, 3, backupFile.exportedAt);
        encoder.l(descriptor2, 4, backupFile.exportedAtZone);
        encoder.i(descriptor2, 5, BackupSettingsSerializer.INSTANCE, backupFile.settings);
        encoder.i(descriptor2, 6, (ns0) tArr[6].getValue(), backupFile.habits);
        encoder.m(descriptor2);
    }

    static {
        BackupFileSerializer backupFileSerializer = new BackupFileSerializer();
        INSTANCE = backupFileSerializer;
        // The true flag is set on exactly the three fields that d may omit. The remaining four are
        // marked false.
        di1 desc = new di1("com.example.constanza.portability.BackupFile", backupFileSerializer, 7);
        desc.l("format", true);
        desc.l("formatVersion", true);
        desc.l("schemaVersion", true);
        desc.l("exportedAt", false);
        desc.l("exportedAtZone", false);
        desc.l("settings", false);
        desc.l("habits", false);
        descriptor = desc;
    }
}
