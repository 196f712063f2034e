// Created at start by the TextSearch constructor, which keeps no reference
final class StartupTask
{
}
