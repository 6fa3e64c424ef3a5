/*
 * Translates one condition written in the bracket syntax of the combo-box templates into a Java
 * boolean expression string over world and entity, and fills a combo box with those templates.
 * Conversion is a chain of exact matches and prefix tests, each doing plain regex replacements on
 * the bracket text, so the templates added in loadCaseOptionsInTheCaseRegistry are the inputs the
 * chain is built around. Text that fits no branch passes through unchanged.
 */
package si.dramelin.mcreator;

import javax.swing.DefaultComboBoxModel;

public class CaseRegex {

    /**
     * Branches are tested top to bottom and the first match wins. The named-prefix tests must stay
     * ahead of the generic "=", ">" and "<" tests, since templates like "blockAt[i, j, k] ==
     * item/block" or "dimensionId[] == 0" contain those characters too. A null origin throws on
     * the first equals call.
     */
    public static String convertCaseSyntaxToCaseCode(String origin) {
        if (origin.equals("isDay[]")) {
            return "world.isDaytime()";
        } else if (origin.equals("isNight[]")) {
            return "!world.isDaytime()";
        } else if (origin.startsWith("isAirBlock[")) {
            // "isAirBlock[i, j, k]" gives "world.isAirBlock(new BlockPos(i, j, k))", with the
            // arguments copied verbatim.
            return "world.isAirBlock(new BlockPos(" + origin.replaceAll("isAirBlock\\[","").replaceAll("\\]", "") + "))";
        } else if (origin.startsWith("canBlockSeeTheSky[")) {
            return "world.canSeeSky(new BlockPos(" + origin.replaceAll("canBlockSeeTheSky\\[", "").replaceAll("\\]","") + "))";
        } else if (origin.equals("isRaining[]")) {
            return "world.isRaining()";
        } else if (origin.equals("isThundering[]")) {
            return "world.isThundering()";
        } else if (origin.equals("isNotRaining[]")) {
            return "!world.isRaining()";
        } else if (origin.startsWith("heightValue[")) {
            // "heightValue[i, k] > 100" gives "world.getHeight(new BlockPos(i, 0, k)).getY() > 100".
            return "world.getHeight(new BlockPos(" + origin.replaceAll("heightValue\\[","").replaceFirst(",", ", 0,").replaceAll("\\]", ")).getY()");
        } else if (origin.equals("isPlayerUsingAnyItem[]")) {
            return "entity.isUsingItem()";
        } else if (origin.startsWith("playerArmorValue[")) {
            // "playerArmorValue[] > 1" gives "entity.getTotalArmorValue() > 1", because the
            // closing bracket becomes the call's closing parenthesis.
            return "entity.getTotalArmorValue(" + origin.replaceAll("playerArmorValue\\[","").replaceAll("\\]", ")");
        } else if (origin.startsWith("isBlockBedrockAt[")) {
            return "world.getBlockState(new BlockPos(" + origin.replaceAll("isBlockBedrockAt\\[","").replaceAll("\\]", "") + ")).getBlock() == Blocks.bedrock";
        } else if (origin.startsWith("isNotBlockBedrockAt[")) {
            return "world.getBlockState(new BlockPos(" + origin.replaceAll("isNotBlockBedrockAt\\[","").replaceAll("\\]", "") + ")).getBlock() != Blocks.bedrock";
        } else if (origin.startsWith("hasPlayerInInventory[")) {
            // "hasPlayerInInventory[x]" gives "entity.inventory.hasItem(new
            // ItemStack(x).getItem())".
            return "entity.inventory.hasItem(new ItemStack("+origin.replaceAll("hasPlayerInInventory\\[","").replaceAll("\\]","")+").getItem()"+")";
        } else if (origin.startsWith("randomPossibility[")) {
            // Strips the prefix and the "%]" suffix, so "randomPossibility[50%]" leaves "50" and
            // yields "(Math.random()*100) <= 50".
            String pos = origin.replaceAll("randomPossibility\\[", "").replaceAll("\\%\\]", "");
            return "(Math.random()*100) <= " + pos;
        } else if (origin.startsWith("blockAt[")) {
            // The closing bracket becomes ")).getBlock()", so "blockAt[i, j, k] == b" gives
            // "world.getBlockState(new BlockPos(i, j, k)).getBlock() == b".
            return "world.getBlockState(new BlockPos(" + origin.replaceAll("blockAt\\[", "").replaceAll("\\]", ")).getBlock()");
        } else if (origin.startsWith("itemInPlayersHand[")) {
            // Only the empty "itemInPlayersHand[]" is replaced and the rest is kept, so
            // "itemInPlayersHand[] == item" gives a null check joined by && to
            // "...getCurrentItem().getItem() == item".
            return origin.replaceAll("itemInPlayersHand\\[\\]", "entity.inventory.getCurrentItem()!=null&&entity.inventory.getCurrentItem().getItem()");
        } else if (origin.startsWith("dimensionId[")) {
            return origin.replaceAll("dimensionId\\[\\]", "world.provider.getDimensionId()");
        } else if (origin.startsWith("isVariableTrue[")) {
            // The "%MAINMODNAME%" text is emitted literally, so "isVariableTrue[flag]" gives
            // "mcreator_VarList%MAINMODNAME%.flag".
            return "mcreator_VarList%MAINMODNAME%." + origin.replaceAll("isVariableTrue\\[", "").replaceAll("\\]", "");
        } else if (origin.startsWith("isVariableFalse[")) {
            return "!mcreator_VarList%MAINMODNAME%." + origin.replaceAll("isVariableFalse\\[", "").replaceAll("\\]", "");
        } else if (origin.contains("=")) {
            // Every "=" is doubled and each "VAR:" becomes the variable-list prefix, so "VAR:x =
            // 3" gives "mcreator_VarList%MAINMODNAME%.x == 3".
            return origin.replaceAll("=", "==").replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.");
        } else if (origin.contains(">")) {
            return origin.replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.");
        } else if (origin.contains("<")) {
            return origin.replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.");
        } else if (origin.equals("") || origin.contains("(In all cases)")) {
            return "true";
        }
        return origin;
    }

    /**
     * Appends the condition templates in display order without clearing the model, so calling it
     * twice on one model lists every template twice.
     */
    public static void loadCaseOptionsInTheCaseRegistry(DefaultComboBoxModel<String> genericComboBoxModel) {
        genericComboBoxModel.addElement("(In all cases)");
        genericComboBoxModel.addElement("hasPlayerInInventory[item/block]");
        genericComboBoxModel.addElement("itemInPlayersHand[] == item");
        genericComboBoxModel.addElement("NUMBER = NUMBER");
        genericComboBoxModel.addElement("NUMBER > NUMBER");
        genericComboBoxModel.addElement("NUMBER < NUMBER");
        genericComboBoxModel.addElement("isVariableTrue[variable]");
        genericComboBoxModel.addElement("isVariableFalse[variable]");
        genericComboBoxModel.addElement("randomPossibility[50%]");
        genericComboBoxModel.addElement("isNotBlockBedrockAt[i, j, k]");
        genericComboBoxModel.addElement("isBlockBedrockAt[i, j, k]");
        genericComboBoxModel.addElement("blockAt[i, j, k] == item/block");
        genericComboBoxModel.addElement("blockAt[i, j, k] != item/block");

        //WORLD HOOKS
        genericComboBoxModel.addElement("isDay[]");
        genericComboBoxModel.addElement("isNight[]");
        genericComboBoxModel.addElement("isRaining[]");
        genericComboBoxModel.addElement("dimensionId[] == 0");
        genericComboBoxModel.addElement("isNotRaining[]");
        genericComboBoxModel.addElement("isThundering[]");
        genericComboBoxModel.addElement("isAirBlock[i, j, k]");
        genericComboBoxModel.addElement("canBlockSeeTheSky[i, j, k]");
        genericComboBoxModel.addElement("heightValue[i, k] > 100");

        // PLAYER HOOKS
        genericComboBoxModel.addElement("isPlayerUsingAnyItem[]");
        genericComboBoxModel.addElement("playerArmorValue[] > 1");
    }
}
