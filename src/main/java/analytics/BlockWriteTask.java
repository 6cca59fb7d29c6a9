/*
 * Stores one byte block through DataBlock storage, then appends its id to the sender's BlockIndex
 * under a key built from the key prefix, suffix and a fixed version. Each key's list keeps at most
 * BlockIndex.maxBlocks ids and deletes the oldest block's file when a write goes over. The list is
 * saved each time, and the key set too for a new key.
 */
package analytics;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class BlockWriteTask extends BackgroundTask {
    public final DataSender config;
    public final byte[] blockData;
    public final String suffix;
    public final String blockVersion;

    @Override
    public final void execute() {
        DataSender config = this.config;
        byte[] blockData = this.blockData;
        String suffix = this.suffix;
        String blockVersion = this.blockVersion;
        // e.g. keyPrefix "ab" and suffix "c" give "abc_345".
        String indexKey = config.keyPrefix + suffix + "_" + blockVersion;
        DataBlock block = new DataBlock(blockData);
        // The block is written before the index changes, so the index names only blocks already
        // handed to storage.
        DataBlock.storage(block.id).write(block);

        Objects.toString(SdkState.appContext.getFileStreamPath(".yflurrydatasenderblock.".concat(String.valueOf(block.id))));

        String blockId = block.id;
        BlockIndex blockIndex = config.blockIndex;
        // Locking the shared index serialises concurrent writes, so two tasks cannot both create a
        // list for the same key and lose an id.
        synchronized (blockIndex) {
            "addBlockInfo".concat(String.valueOf(indexKey));
            List<String> list = (List<String>) blockIndex.entries.get(indexKey);
            boolean isNewKey = false;
            if (list == null) {
                list = new LinkedList<>();
                isNewKey = true;
            }
            list.add(blockId);
            // Keep only the newest blocks; delete the oldest one's file
            if (list.size() > BlockIndex.maxBlocks.intValue()) {
                String oldestId = list.get(0);
                File file = (File) DataBlock.storage(oldestId).file;
                if (file != null) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
                list.remove(0);
            }
            blockIndex.entries.put(indexKey, list);
            blockIndex.saveList(indexKey, ".YFlurrySenderIndex.info.", list);
            // The key set is saved only when this key had no list before.
            if (isNewKey) {
                blockIndex.saveKeys();
            }
        }
    }

    public BlockWriteTask(DataSender config, byte[] blockData, String suffix) {
        super();
        this.config = config;
        this.blockData = blockData;
        this.suffix = suffix;
        this.blockVersion = "345";
    }
}
