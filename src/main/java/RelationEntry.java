// Composition Center resource relation (RELRESOURCERESOURCES.CCDAT): only counted
final class RelationEntry
{
}
